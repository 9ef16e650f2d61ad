/*
 * A callable that passes each call on to the view model's regenerate.
 */
package com.bravefen.minstrel.playlists.ui

internal class PlaylistDetailRegenerate(
    private val viewModel: PlaylistDetailViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.regenerate()
}
