/*
 * Builds the PlaylistCard for one user-playlist grid cell from the playlist at a given index in
 * items. The playlist counts as unavailable only when offline is set and the playlist is flagged
 * unavailableOffline. The card gets a click action that passes the playlist id to onPlaylistClick
 * and a suspend play action that passes the playlist to onPlay through playUserPlaylist.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.playlists.widgets.PlaylistCard

// Renders one playlist cell; in offline mode, playlists unavailable offline are dimmed and can't be played.
internal class UserPlaylistGridItemContent(
    private val items: List<PlaylistRef>,
    private val offline: Boolean,
    private val onPlaylistClick: (String) -> Unit,
    private val onPlay: suspend (PlaylistRef) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val playlist = items[index]
        val unavailable = offline && playlist.unavailableOffline
        // remember keeps the same action objects across recompositions until the callback or the
        // playlist changes.
        val onClick = remember(onPlaylistClick, playlist) { UserPlaylistClickAction(onPlaylistClick, playlist) }
        val onPlayAction = remember(onPlay, playlist) { suspend { playUserPlaylist(onPlay, playlist) } }
        // Play stays disabled for a playlist with 0 tracks even when online. For an unavailable
        // playlist, play is disabled and the card is also greyed.
        PlaylistCard(
            playlist = playlist,
            onClick = onClick,
            onPlay = onPlayAction,
            playEnabled = playlist.trackCount > 0 && !unavailable,
            greyed = unavailable,
        )
    }
}
