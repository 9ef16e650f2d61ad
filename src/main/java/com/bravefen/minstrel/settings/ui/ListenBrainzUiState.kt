package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.models.ListenBrainzStatus

/**
 * Starts with isLoading true, so loading shows until status arrives.
 */
data class ListenBrainzUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val status: ListenBrainzStatus? = null,
    /** Text in the token field. */
    val tokenInput: String = "",
    /** Confirmation or error message to show, if any. */
    val message: String? = null,
)
