/*
 * Draws one album track row followed by a divider, as a lazy list item looked up by index. The
 * liked flag comes from the liked id set, and the now-playing flag from matching the playing id.
 * Click and like handlers are remembered per callback and track, so recomposition reuses them.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.TrackRef

class AlbumTrackItem(private val items: List<TrackRef>, private val likedTrackIds: Set<String>,
                     private val playingTrackId: String?, private val onTrackClick: (String) -> Unit,
                     private val onToggleTrackLike: (String) -> Unit, private val onNavigateToAlbum: (String) -> Unit,
                     private val onNavigateToArtist: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this lookup throws.
        val track = items[index]
        TrackRow(track = track, liked = track.id in likedTrackIds,
            nowPlaying = track.id == playingTrackId,
            onClick = remember(onTrackClick, track) { TrackClickAction(onTrackClick, track) },
            onToggleLike = remember(onToggleTrackLike, track) { TrackLikeAction(onToggleTrackLike, track) },
            onNavigateToArtist = onNavigateToArtist,
            onNavigateToAlbum = onNavigateToAlbum)
        HorizontalDivider()
    }
}
