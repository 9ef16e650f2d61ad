/*
 * Models the quarantine screen as exactly one of four states: loading, nothing to show, a list of
 * item rows, or an error message.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminQuarantineItemRef

sealed interface AdminQuarantineUiState {
    data object Loading : AdminQuarantineUiState
    data object Empty : AdminQuarantineUiState
    data class Success(val rows: List<AdminQuarantineItemRef>) : AdminQuarantineUiState
    data class Error(val message: String) : AdminQuarantineUiState
}
