package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.models.TrackRef
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to HistoryTabViewModel::playTrack.
internal class HistoryPlayTrackReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    HistoryTabViewModel::class.java,
    "playTrack",
    "playTrack(Lcom/bravefen/minstrel/models/TrackRef;)V",
    0,
), (TrackRef) -> Unit {
    /**
     * The receiver must be a HistoryTabViewModel or this cast throws ClassCastException.
     */
    override fun invoke(p0: TrackRef) {
        (receiver as HistoryTabViewModel).playTrack(p0)
    }
}
