package com.bravefen.minstrel.player.ui

import androidx.compose.runtime.Composable
import com.bravefen.minstrel.models.TrackRef

/**
 * The queue row at [index]: highlighted when it is the current track, liked per [likedTrackIds];
 * tapping jumps playback to it.
 */
@Composable
internal fun QueueItem(
    track: TrackRef,
    index: Int,
    queueSize: Int,
    currentIndex: Int,
    likedTrackIds: Set<String>,
    onJumpTo: (Int) -> Unit,
    onToggleLike: (String) -> Unit,
    onMove: (Int, Int) -> Unit,
    onRemove: (Int) -> Unit,
) {
    QueueRow(
        track = track,
        index = index,
        queueSize = queueSize,
        isCurrent = index == currentIndex,
        liked = track.id in likedTrackIds,
        onClick = { onJumpTo(index) },
        onToggleLike = { onToggleLike(track.id) },
        onRemove = { onRemove(index) },
        onMove = onMove,
    )
}
