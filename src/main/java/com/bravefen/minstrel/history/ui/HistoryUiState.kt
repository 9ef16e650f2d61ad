/*
 * Models the history screen as exactly one of four states: loading, empty, loaded entries, or an
 * error message.
 */
package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.history.data.HistoryEntry

sealed interface HistoryUiState {
    data object Loading : HistoryUiState
    data object Empty : HistoryUiState
    data class Success(val entries: List<HistoryEntry>) : HistoryUiState
    data class Error(val message: String) : HistoryUiState
}
