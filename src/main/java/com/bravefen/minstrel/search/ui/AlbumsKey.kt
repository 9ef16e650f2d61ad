/*
 * Turns an item-based key function into an index-based one by looking up the album at that index.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.AlbumRef

class AlbumsKey(
    private val key: (Any) -> Any?,
    private val items: List<AlbumRef>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
