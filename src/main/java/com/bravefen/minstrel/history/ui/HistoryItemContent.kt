/*
 * Renders one history row of a lazy list by index. Clicking the row plays its track, and album and
 * artist navigation are handed on unchanged.
 */
package com.bravefen.minstrel.history.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.history.data.HistoryEntry
import com.bravefen.minstrel.models.TrackRef

class HistoryItemContent(
    private val items: List<HistoryEntry>,
    private val playingTrackId: String?,
    private val onPlay: (TrackRef) -> Unit,
    private val onNavigateToAlbum: (String) -> Unit,
    private val onNavigateToArtist: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val entry = items[index]
        // Each row whose track id equals playingTrackId is marked as now playing. The click
        // callback is remembered against onPlay and entry.
        HistoryRow(
            entry = entry,
            nowPlaying = entry.track.id == playingTrackId,
            onClick = remember(onPlay, entry) { HistoryPlayClick(onPlay, entry) },
            onNavigateToAlbum = onNavigateToAlbum,
            onNavigateToArtist = onNavigateToArtist,
        )
        HorizontalDivider()
    }
}
