package com.bravefen.minstrel.playlists.ui

/**
 * Starts a refresh of the playlist and suspends until the refresh job completes.
 */
internal suspend fun refreshAndJoin(viewModel: PlaylistDetailViewModel) {
    // join returns normally even if the refresh job fails; only caller cancellation throws.
    viewModel.refresh().join()
}
