/*
 * A tile-to-key function that ignores its tile and always returns null.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile

internal object AlbumsRowNullKey : (HomeTile<*>) -> Nothing? {
    override fun invoke(p1: HomeTile<*>): Nothing? {
        return null
    }
}
