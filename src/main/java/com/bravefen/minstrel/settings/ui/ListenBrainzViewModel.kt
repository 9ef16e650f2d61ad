/*
 * Holds the ListenBrainz settings state in one StateFlow and loads it from MeRepository as soon as
 * the view model is created. Each action launches a coroutine that sets a progress flag, calls the
 * repository and folds the result into either a new status or an ErrorCopy message. Token saving
 * and the enabled toggle share the isSaving flag, while refresh uses isLoading.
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
class ListenBrainzViewModel @Inject constructor(
    private val repository: MeRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ListenBrainzUiState())
    val state: StateFlow<ListenBrainzUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun setTokenInput(value: String) {
        _state.update { it.copy(tokenInput = value) }
    }

    fun refresh() {
        viewModelScope.launch {
            // Clearing message first removes any earlier success or error text before the new
            // attempt starts.
            _state.update { it.copy(isLoading = true, message = null) }
            // Any thrown failure becomes a Result here, so a failed load still turns isLoading off
            // and shows an error instead of leaving the spinner on.
            val result = runCatching { repository.getListenBrainz() }
            _state.update {
                result.fold(
                    onSuccess = { status -> it.copy(status = status, isLoading = false) },
                    onFailure = { t -> it.copy(isLoading = false, message = ErrorCopy.fromThrowable(t)) },
                )
            }
        }
    }

    fun saveToken() {
        // Surrounding whitespace is trimmed, so an input of only spaces becomes empty and nothing
        // is sent; a call made while isSaving is set is also ignored.
        val token = _state.value.tokenInput.trim()
        if (token.isEmpty() || _state.value.isSaving) return

        viewModelScope.launch {
            _state.update { it.copy(isSaving = true, message = null) }
            val result = runCatching { repository.setListenBrainzToken(token) }
            // On success the typed token is cleared and a confirmation replaces the message; on
            // failure tokenInput is kept so the same token can be retried.
            _state.update {
                result.fold(
                    onSuccess = { status ->
                        it.copy(
                            status = status,
                            tokenInput = "",
                            isSaving = false,
                            message = "Token saved.",
                        )
                    },
                    onFailure = { t -> it.copy(isSaving = false, message = ErrorCopy.fromThrowable(t)) },
                )
            }
        }
    }

    fun setEnabled(enabled: Boolean) {
        // Returns early while isSaving is set, the same flag saveToken uses.
        if (_state.value.isSaving) return
        viewModelScope.launch {
            _state.update { it.copy(isSaving = true, message = null) }
            val result = runCatching { repository.setListenBrainzEnabled(enabled) }
            _state.update {
                result.fold(
                    onSuccess = { status -> it.copy(status = status, isSaving = false) },
                    onFailure = { t -> it.copy(isSaving = false, message = ErrorCopy.fromThrowable(t)) },
                )
            }
        }
    }
}
