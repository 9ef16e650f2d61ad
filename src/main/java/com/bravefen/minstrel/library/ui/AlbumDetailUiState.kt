package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumDetailRef
import com.bravefen.minstrel.models.AlbumRef

/**
 * Sealed, so a when over these three states is exhaustive without an else branch.
 */
sealed interface AlbumDetailUiState {
    /**
     * Loading state. [seed] is an optional AlbumRef the caller already has
     * while the full detail is being fetched.
     */
    data class Loading(val seed: AlbumRef? = null) : AlbumDetailUiState
    data class Success(val detail: AlbumDetailRef) : AlbumDetailUiState
    data class Error(val message: String) : AlbumDetailUiState
}
