package com.bravefen.minstrel.admin.ui

/**
 * UI state for the admin landing screen.
 *
 * [Success] carries the four counts the cards surface; [Error] carries a
 * one-line message.
 */
internal sealed interface AdminLandingUiState {
    data object Loading : AdminLandingUiState
    data class Error(val message: String) : AdminLandingUiState
    /**
     * Success holds all four counts at once, with no partial state.
     */
    data class Success(val counts: AdminCounts) : AdminLandingUiState
}
