/*
 * Draws one row of a lazy playlist list: the track at the given index, marked as liked or playing,
 * followed by a divider.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.models.PlaylistTrackRef

@Composable
internal fun PlaylistDetailItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<PlaylistTrackRef>,
    likedTrackIds: Set<String>,
    playingTrackId: String?,
    onTrackClick: (trackId: String) -> Unit,
    onToggleTrackLike: (trackId: String) -> Unit,
    onNavigateToAlbum: (albumId: String) -> Unit,
    onNavigateToArtist: (artistId: String) -> Unit,
) {
    val ref = items[index]
    // A track with a null trackId is never shown as liked or playing, and its click and like
    // callbacks do nothing. Each callback is remembered against ref and its handler, so it is
    // rebuilt only when one of them changes.
    TrackRow(
        ref = ref,
        isLiked = ref.trackId != null && ref.trackId in likedTrackIds,
        isPlaying = ref.trackId != null && ref.trackId == playingTrackId,
        onClick = remember(ref, onTrackClick) { { ref.trackId?.let(onTrackClick) } },
        onToggleLike = remember(ref, onToggleTrackLike) { { ref.trackId?.let(onToggleTrackLike) } },
        onNavigateToAlbum = onNavigateToAlbum,
        onNavigateToArtist = onNavigateToArtist,
    )
    // Comes after every row, including the last one.
    HorizontalDivider()
}
