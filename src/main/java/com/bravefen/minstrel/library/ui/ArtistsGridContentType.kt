/*
 * Maps a grid position to its artist, then asks the wrapped content-type function.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistsGridContentType(
    private val contentType: (index: Any?) -> Any?,
    private val items: List<ArtistRef>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
