/*
 * Turns an album and a callback into a no-argument action that passes the album's id.
 */
package com.bravefen.minstrel.likes.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumClickAction(
    private val onAlbumClick: (String) -> Unit,
    private val album: AlbumRef
) : () -> Unit {
    override fun invoke() {
        onAlbumClick(album.id)
    }
}
