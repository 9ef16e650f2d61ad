/*
 * Argument-free handler that calls shuffleAll on the given LibraryViewModel.
 */
package com.bravefen.minstrel.library.ui

internal class ShuffleAllAction(private val receiver: LibraryViewModel) : () -> Unit {
    override fun invoke() = receiver.shuffleAll()
}
