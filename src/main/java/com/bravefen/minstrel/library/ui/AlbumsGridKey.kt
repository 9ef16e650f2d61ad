/*
 * Maps a grid position to its album and returns the wrapped key function's result.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumsGridKey(
    private val key: (index: Any) -> Any,
    private val items: List<AlbumRef>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
