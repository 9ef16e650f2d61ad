/*
 * Draws the track at a list index as a LikedTrackRow followed by a divider. Its play action
 * reports the index and its unlike action reports the track's id, and both are remembered per key.
 * The row is marked as playing when its id matches playingTrackId.
 */
package com.bravefen.minstrel.likes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.TrackRef

internal class TrackItem(
    private val items: List<Any?>,
    private val playingTrackId: String?,
    private val onTrackClick: (Int) -> Unit,
    private val onUnlike: (String) -> Unit,
    private val onNavigateToAlbum: (String) -> Unit,
    private val onNavigateToArtist: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast throws if the item here is not a TrackRef.
        val track = items[index] as TrackRef
        val isPlaying = track.id == playingTrackId
        // Keyed on the index, not the track, so the action reports a position; if the list shifts,
        // that index may point at another track.
        val onClick = remember(
            onTrackClick,
            index
        ) {
            TrackClickAction(
                onTrackClick = onTrackClick,
                index = index
            )
        }
        // Keyed on the track, so a different track at this index gets a new action with its own
        // id.
        val onUnlikeClick = remember(
            onUnlike,
            track
        ) {
            UnlikeClickAction(
                onUnlike = onUnlike,
                track = track
            )
        }
        LikedTrackRow(
            ref = track,
            nowPlaying = isPlaying,
            onClick = onClick,
            onUnlike = onUnlikeClick,
            onNavigateToAlbum = onNavigateToAlbum,
            onNavigateToArtist = onNavigateToArtist,
        )
        HorizontalDivider()
    }
}
