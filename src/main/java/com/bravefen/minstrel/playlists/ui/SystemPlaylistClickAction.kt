package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

// Opens the given playlist by passing its id to the click callback.
internal class SystemPlaylistClickAction(
    private val onPlaylistClick: (String) -> Unit,
    private val playlist: PlaylistRef,
) : () -> Unit {
    /**
     * Only the id reaches the callback, read when the click happens.
     */
    override fun invoke() = onPlaylistClick(playlist.id)
}
