/*
 * Maps a grid position to its album, then asks the wrapped content-type function.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumsGridContentType(
    private val contentType: (index: Any?) -> Any?,
    private val items: List<AlbumRef>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
