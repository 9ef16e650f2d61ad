/*
 * Wraps the view model so its playTrack call can be passed as a plain track callback.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.TrackRef

internal class PlayTrackReference(private val viewModel: SearchViewModel) : (TrackRef) -> Unit {
    override fun invoke(track: TrackRef) {
        viewModel.playTrack(track)
    }
}
