/*
 * Binds one album to a click callback, giving a no-argument action that reports that album's id.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumClickAction(
    private val onAlbumClick: (String) -> Unit,
    private val album: AlbumRef,
) : () -> Unit {
    override fun invoke() {
        onAlbumClick(album.id)
    }
}
