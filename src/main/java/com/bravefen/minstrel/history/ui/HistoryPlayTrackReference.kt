/*
 * A plain callable that forwards a TrackRef to the view model's playTrack.
 */
package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.models.TrackRef

// Bound reference to HistoryTabViewModel::playTrack.
internal class HistoryPlayTrackReference(
    private val receiver: Any,
) : (TrackRef) -> Unit {
    /**
     * The receiver must be a HistoryTabViewModel, or this cast throws ClassCastException.
     */
    override fun invoke(p0: TrackRef) {
        (receiver as HistoryTabViewModel).playTrack(p0)
    }
}
