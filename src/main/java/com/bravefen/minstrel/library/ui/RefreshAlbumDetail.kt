/*
 * Starts an album detail refresh and suspends until its job finishes.
 */
package com.bravefen.minstrel.library.ui

suspend fun refreshAlbumDetail(viewModel: AlbumDetailViewModel) {
    viewModel.refresh().join()
}
