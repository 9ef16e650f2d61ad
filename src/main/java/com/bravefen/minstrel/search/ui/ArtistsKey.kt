/*
 * Turns an item-based key function into an index-based one by looking up the artist at that index.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.ArtistRef

class ArtistsKey(
    private val key: (Any) -> Any?,
    private val items: List<ArtistRef>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
