/*
 * Wraps the view model's album like toggle as a no-argument function object.
 */
package com.bravefen.minstrel.library.ui

class ToggleLikeAlbumAction(private val viewModel: AlbumDetailViewModel) : () -> Unit {
    override fun invoke(): Unit = viewModel.toggleLikeAlbum()
}
