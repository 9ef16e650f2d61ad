/*
 * Binds one track to a play callback, giving a no-argument action that plays that track.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.TrackRef

internal class TrackPlayAction(
    private val onTrackPlay: (TrackRef) -> Unit,
    private val track: TrackRef,
) : () -> Unit {
    override fun invoke() {
        onTrackPlay(track)
    }
}
