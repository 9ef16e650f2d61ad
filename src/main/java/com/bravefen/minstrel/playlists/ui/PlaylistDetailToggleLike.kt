/*
 * A callable that passes a track id to the view model's toggleLikeTrack.
 */
package com.bravefen.minstrel.playlists.ui

internal class PlaylistDetailToggleLike(
    private val viewModel: PlaylistDetailViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) = viewModel.toggleLikeTrack(p1)
}
