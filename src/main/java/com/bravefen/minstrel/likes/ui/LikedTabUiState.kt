/*
 * Models the liked tab screen as one of four alternative states.
 */
package com.bravefen.minstrel.likes.ui

sealed interface LikedTabUiState {
    /**
     * Singleton states hold no data and compare equal.
     */
    data object Loading : LikedTabUiState
    data object Empty : LikedTabUiState
    data class Success(val sections: LikedSections) : LikedTabUiState
    data class Error(val message: String) : LikedTabUiState
}
