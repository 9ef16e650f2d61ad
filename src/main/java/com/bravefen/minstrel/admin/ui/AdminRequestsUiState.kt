/*
 * Four states of the admin requests screen; the view model emits Empty instead of Success whenever
 * the fetched request list is empty.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.RequestRef

sealed interface AdminRequestsUiState {
    data object Loading : AdminRequestsUiState
    data object Empty : AdminRequestsUiState
    /**
     * [usernames] maps user_id -> display username.
     */
    data class Success(
        val rows: List<RequestRef>,
        val usernames: Map<String, String>,
    ) : AdminRequestsUiState
    /**
     * Message text is built from the caught failure.
     */
    data class Error(val message: String) : AdminRequestsUiState
}
