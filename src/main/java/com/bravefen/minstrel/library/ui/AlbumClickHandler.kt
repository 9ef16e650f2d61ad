/*
 * Wraps an album and a callback so that invoking it, or calling click, passes that album's id to
 * the callback.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumClickHandler(
    private val onAlbumClick: (String) -> Unit,
    private val album: AlbumRef,
) : () -> Unit {
    fun click() {
        onAlbumClick(album.id)
    }

    override fun invoke() {
        click()
    }
}
