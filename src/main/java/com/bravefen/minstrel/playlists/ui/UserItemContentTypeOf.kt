/*
 * Turns a per-playlist content-type function into a lookup by index over a fixed playlist list.
 */
package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

internal class UserItemContentTypeOf(
    private val contentType: (PlaylistRef) -> Any?,
    private val items: List<PlaylistRef>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
