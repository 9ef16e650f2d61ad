/*
 * Draws the grid cell at an index: a tile with a track shows a CompactTrackTile whose click plays
 * the tracks list from that track, and a tile whose value is null shows a skeleton instead.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.models.TrackRef

class MostPlayedTileContent(
    private val items: List<HomeTile<TrackRef>>,
    private val tracks: List<HomeTile<TrackRef>>,
    private val onTap: (List<TrackRef>, Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cell's content comes from items, but a click plays from tracks, which is a separate
        // list.
        val tile = items[index]
        val track = tile.value
        if (track != null) {
            // Remembered per tile so the click callback stays the same across recompositions.
            val onTapAction = remember(tracks, onTap, track) {
                MostPlayedTapAction(tracks, onTap, track)
            }
            CompactTrackTile(track = track, onClick = onTapAction)
        } else {
            SkeletonCompactTrackTile()
        }
    }
}
