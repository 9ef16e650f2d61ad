/*
 * Turns a per-tile content-type function into an index-based one by looking up that position in
 * items.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile

internal class ArtistsRowContentType(
    private val contentType: (HomeTile<*>) -> Any?,
    private val items: List<HomeTile<*>>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // An index outside items throws rather than returning null.
        return contentType(items[p1])
    }
}
