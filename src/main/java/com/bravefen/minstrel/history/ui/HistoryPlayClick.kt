/*
 * A click callback that plays the track of one fixed history entry.
 */
package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.history.data.HistoryEntry
import com.bravefen.minstrel.models.TrackRef

internal class HistoryPlayClick(
    private val onPlay: (TrackRef) -> Unit,
    private val entry: HistoryEntry,
) : () -> Unit {
    override fun invoke() {
        onPlay(entry.track)
    }
}
