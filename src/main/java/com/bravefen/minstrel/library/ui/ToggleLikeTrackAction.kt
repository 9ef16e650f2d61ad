/*
 * Forwards a track id to the view model's track like toggle.
 */
package com.bravefen.minstrel.library.ui

class ToggleLikeTrackAction(private val viewModel: AlbumDetailViewModel) : (String) -> Unit {
    override fun invoke(trackId: String): Unit = viewModel.toggleLikeTrack(trackId)
}
