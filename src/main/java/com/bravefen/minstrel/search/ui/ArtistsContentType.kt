/*
 * Turns an item-based content-type function into an index-based one by first looking up the artist
 * at that index.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.ArtistRef

class ArtistsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<ArtistRef>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws instead of returning a type.
        return contentType(items[index])
    }
}
