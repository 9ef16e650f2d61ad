package com.bravefen.minstrel.playlists.data

import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.PlaylistTrackRef

/**
 * Playlist metadata + tracks.
 */
data class PlaylistDetailRef(
    val playlist: PlaylistRef,
    val tracks: List<PlaylistTrackRef>,
)
