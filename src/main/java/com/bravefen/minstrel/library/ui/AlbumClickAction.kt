/*
 * An argument-free click handler that passes its stored album's id to the callback.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef

internal class AlbumClickAction(private val onAlbumClick: (String) -> Unit, private val album: AlbumRef) : () -> Unit {
    override fun invoke() = onAlbumClick(album.id)
}
