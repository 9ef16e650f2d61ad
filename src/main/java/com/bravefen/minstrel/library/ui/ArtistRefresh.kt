/*
 * Suspends the caller until the job returned by the view model's refresh completes.
 */
package com.bravefen.minstrel.library.ui

internal suspend fun refreshArtist(viewModel: ArtistDetailViewModel) {
    viewModel.refresh().join()
}
