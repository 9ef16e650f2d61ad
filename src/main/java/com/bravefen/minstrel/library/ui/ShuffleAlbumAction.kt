/*
 * Wraps the view model's shuffle call as a reusable no-argument function object.
 */
package com.bravefen.minstrel.library.ui

class ShuffleAlbumAction(private val viewModel: AlbumDetailViewModel) : () -> (Unit) {
    override fun invoke(): Unit = viewModel.shuffle()
}
