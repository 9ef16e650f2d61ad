/*
 * Keeps the profile form in one state flow: construction triggers a load, the setters edit draft
 * fields, and save sends the trimmed draft to the repository. Each successful load or save
 * replaces the draft and loadedProfile with the returned profile, turning null fields into empty
 * strings. Failures only clear the busy flag and set a message from ErrorCopy, leaving the draft
 * intact.
 */
package com.bravefen.minstrel.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.settings.data.MeRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Backs the profile section of Settings: loads the profile into an editable display-name and
 * email form and saves it back through [MeRepository].
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repository: MeRepository,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow, while the UI observes the read-only state view
     * below.
     */
    private val mutableState = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    init {
        // Starts loading as soon as the ViewModel is created, matching the isLoading default of
        // true.
        refresh()
    }

    fun setDisplayName(value: String) = mutableState.update { it.copy(displayName = value) }

    fun setEmail(value: String) = mutableState.update { it.copy(email = value) }

    /** (Re)load the profile from the repository. */
    fun refresh() {
        viewModelScope.launch {
            // Clears any earlier message so a stale result is not shown during a reload.
            mutableState.update { it.copy(isLoading = true, message = null) }
            runCatching { repository.getProfile() }
                .onSuccess { profile ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            loadedProfile = profile,
                            displayName = profile.displayName.orEmpty(),
                            email = profile.email.orEmpty(),
                        )
                    }
                }
                .onFailure { error ->
                    mutableState.update { it.copy(isLoading = false, message = ErrorCopy.fromThrowable(error)) }
                }
        }
    }

    /** Save the trimmed display-name/email form. */
    fun save() {
        // Ignores the call while the state marks a save as in progress.
        if (mutableState.value.isSaving) return
        viewModelScope.launch {
            mutableState.update { it.copy(isSaving = true, message = null) }
            // For example, a draft of "  Ana " is sent as "Ana"; the trimmed values are not
            // written back, and the draft changes only from the returned profile on success.
            val displayName = mutableState.value.displayName.trim()
            val email = mutableState.value.email.trim()
            runCatching { repository.updateProfile(displayName, email) }
                .onSuccess { profile ->
                    mutableState.update {
                        it.copy(
                            isSaving = false,
                            loadedProfile = profile,
                            displayName = profile.displayName.orEmpty(),
                            email = profile.email.orEmpty(),
                            message = "Profile saved.",
                        )
                    }
                }
                .onFailure { error ->
                    mutableState.update { it.copy(isSaving = false, message = ErrorCopy.fromThrowable(error)) }
                }
        }
    }
}
