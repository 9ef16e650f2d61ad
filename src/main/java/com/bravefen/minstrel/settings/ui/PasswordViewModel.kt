/*
 * Keeps the password-change form in a StateFlow that the setters update one field at a time.
 * change validates one snapshot of the form, then launches a repository call that sets isChanging
 * while it runs and ends in either a reset form or an error message.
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

@HiltViewModel
class PasswordViewModel @Inject constructor(
    private val repository: MeRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(PasswordUiState())
    val state: StateFlow<PasswordUiState> = _state.asStateFlow()

    fun setCurrent(value: String) {
        _state.update { it.copy(current = value) }
    }

    fun setNext(value: String) {
        _state.update { it.copy(next = value) }
    }

    fun setConfirm(value: String) {
        _state.update { it.copy(confirm = value) }
    }

    fun change() {
        // One snapshot is read so the checks and the request use the same values, even if fields
        // are edited while the call is pending.
        val s = _state.value
        if (s.isChanging) return
        // Confirm is not checked for emptiness here; an empty confirm with a non-empty next fails
        // the match check below instead.
        if (s.current.isEmpty() || s.next.isEmpty()) {
            _state.update { it.copy(message = "All fields required.") }
            return
        }
        if (s.next != s.confirm) {
            _state.update { it.copy(message = "New passwords do not match.") }
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(isChanging = true, message = null) }
            val result = runCatching { repository.changePassword(s.current, s.next) }
            // On failure the typed fields stay in place so the user can correct them and resubmit.
            _state.update {
                result.fold(
                    onSuccess = {
                        // A successful change resets the whole form.
                        PasswordUiState(message = "Password changed.")
                    },
                    onFailure = { t -> it.copy(isChanging = false, message = ErrorCopy.fromThrowable(t)) },
                )
            }
        }
    }
}
