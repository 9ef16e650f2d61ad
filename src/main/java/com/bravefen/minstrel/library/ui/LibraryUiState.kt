/*
 * Models the library screen as loading, empty, loaded content, or an error message.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef

sealed interface LibraryUiState {
    data object Loading : LibraryUiState
    data object Empty : LibraryUiState
    /**
     * Both lists travel in one state, so they are replaced together.
     */
    data class Success(
        val artists: List<ArtistRef>,
        val albums: List<AlbumRef>,
    ) : LibraryUiState

    data class Error(val message: String) : LibraryUiState
}
