/*
 * Describes the requests screen as loading, empty, a list of requests, or an error carrying its
 * message.
 */
package com.bravefen.minstrel.requests.ui

import com.bravefen.minstrel.models.RequestRef

sealed interface RequestsUiState {
    data object Loading : RequestsUiState
    data object Empty : RequestsUiState
    data class Success(val requests: List<RequestRef>) : RequestsUiState
    data class Error(val message: String) : RequestsUiState
}
