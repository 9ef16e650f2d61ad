/*
 * Maps a grid position to its artist and returns the wrapped key function's result.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistsGridKey(
    private val key: (index: Any) -> Any,
    private val items: List<ArtistRef>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
