package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.Invite

/**
 * UI state for [AdminInvitesViewModel].
 */
internal data class AdminInvitesUiState(
    val isLoading: Boolean = true,
    val invites: List<Invite> = emptyList(),
    /** Generic error line (load / generate failure). Cleared on next refresh. */
    val message: String? = null,
)
