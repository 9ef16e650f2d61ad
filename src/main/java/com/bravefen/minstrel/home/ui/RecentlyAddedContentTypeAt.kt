/*
 * Turns a per-tile content-type function into an index-based one by looking up the tile in items.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile

internal class RecentlyAddedContentTypeAt(
    private val contentType: (HomeTile<*>) -> Any?,
    private val items: List<HomeTile<*>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
