package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.models.MyProfile

/** UI state for the signed-in user's own profile. */
data class ProfileUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val displayName: String = "",
    val email: String = "",
    val loadedProfile: MyProfile? = null,
    /** Last success or error message. */
    val message: String? = null,
)
