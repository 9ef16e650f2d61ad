/*
 * Turns a per-tile key function into an index-based one by reading items at that position.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile

internal class ArtistsRowKey(
    private val key: (HomeTile<*>) -> Any,
    private val items: List<HomeTile<*>>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
