/*
 * Adapts the view model's unlikeTrack call into a plain function that takes a track id.
 */
package com.bravefen.minstrel.likes.ui

internal class UnlikeTrackFunction(
    private val viewModel: LikedTabViewModel
) : (String) -> Unit {
    override fun invoke(trackId: String) {
        viewModel.unlikeTrack(trackId)
    }
}
