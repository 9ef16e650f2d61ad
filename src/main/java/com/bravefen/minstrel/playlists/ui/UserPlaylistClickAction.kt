package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

// Opens the given playlist by passing its id to the click callback.
internal class UserPlaylistClickAction(
    private val onPlaylistClick: (String) -> Unit,
    private val playlist: PlaylistRef,
) : () -> Unit {
    /**
     * The callback gets just the id, not the whole PlaylistRef.
     */
    override fun invoke() = onPlaylistClick(playlist.id)
}
