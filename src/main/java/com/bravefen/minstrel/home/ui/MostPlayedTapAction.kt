package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.models.TrackRef

// onClick callback for one most-played tile: plays the loaded tracks starting at the tapped one.
internal class MostPlayedTapAction(
    private val tracks: List<HomeTile<TrackRef>>,
    private val onTap: (List<TrackRef>, Int) -> Unit,
    private val track: TrackRef,
) : () -> Unit {
    /**
     * Skeleton tiles drop out first, so the index counts loaded tracks only: tiles [A, null, B],
     * tap B gives index 1; -1 if absent.
     */
    override fun invoke() {
        val resolved = tracks.mapNotNull { it.value }
        val tappedIndex = resolved.indexOfFirst { it.id == track.id }
        onTap(resolved, tappedIndex)
    }
}
