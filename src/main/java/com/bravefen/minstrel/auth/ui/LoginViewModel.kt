/*
 * Keeps login form state in one StateFlow: the setters edit a field and clear any error, submit
 * runs sign-in on the viewModelScope and records progress, success or error text, and
 * consumeSignedIn resets the one-shot success flag.
 */
package com.bravefen.minstrel.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.auth.AuthController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val auth: AuthController,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginFormState())
    val state: StateFlow<LoginFormState> = _state.asStateFlow()

    fun setUsername(value: String) = _state.update { it.copy(username = value, errorMessage = null) }

    fun setPassword(value: String) = _state.update { it.copy(password = value, errorMessage = null) }

    fun submit() {
        // The credentials are read once here, so edits made while sign-in runs do not change what
        // is sent.
        val current = _state.value
        // Blank fields, or a submit already marked in progress, make this a no-op.
        if (current.username.isBlank() || current.password.isBlank() || current.isSubmitting) return
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true, errorMessage = null) }
            try {
                auth.signIn(current.username, current.password)
                _state.update { it.copy(isSubmitting = false, signedIn = true) }
            } catch (err: Throwable) {
                // Any throwable, cancellation included, ends submitting and shows the text from
                // ErrorCopy.
                _state.update {
                    it.copy(isSubmitting = false, errorMessage = ErrorCopy.fromThrowable(err))
                }
            }
        }
    }

    fun consumeSignedIn() = _state.update { it.copy(signedIn = false) }
}
