/*
 * Holds the hidden tab's screen state as one of four cases, where Success carries the quarantined
 * rows to show.
 */
package com.bravefen.minstrel.quarantine.ui

import com.bravefen.minstrel.models.QuarantineRef

sealed interface HiddenTabUiState {
    data object Loading : HiddenTabUiState
    data object Empty : HiddenTabUiState
    data class Success(val rows: List<QuarantineRef>) : HiddenTabUiState
    data class Error(val message: String) : HiddenTabUiState
}
