/*
 * Builds one settings screen state from the auth store's base URL and diagnostics opt-out, the
 * auth controller's current user, and a private sign-out flag pair. A coroutine in the view model
 * scope combines these four flows and writes each result into the exposed state. Sign-out runs on
 * its own: it marks progress, waits for the controller, then raises `signedOut`, which stays set
 * until `consumeSignedOut` clears it.
 */
package com.bravefen.minstrel.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.auth.AuthStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel
    @Inject
    constructor(
        private val authController: AuthController,
        private val authStore: AuthStore,
    ) : ViewModel() {
        // `isSigningOut` goes true when sign-out starts and false once
        // `signOut()` returns; `signedOut` flips true at that same point.
        private data class TransientState(
            val isSigningOut: Boolean = false,
            val signedOut: Boolean = false,
        )

        // This is kept apart from the auth flows so sign-out progress can join the same combine
        // and reach the UI through one state.
        private val transientState = MutableStateFlow(TransientState())

        private val mutableState = MutableStateFlow(SettingsState())
        val state: StateFlow<SettingsState> = mutableState.asStateFlow()

        init {
            viewModelScope.launch {
                // Combine emits only after all four flows have emitted once, and until then
                // `state` keeps the default `SettingsState`. A null user yields an empty username
                // and false admin and diagnostics flags.
                combine(
                    authStore.baseUrl,
                    authController.currentUser,
                    authStore.diagnosticsOptOut,
                    transientState,
                ) { baseUrl, user, optOut, transient ->
                    SettingsState(
                        serverUrl = baseUrl,
                        username = user?.username.orEmpty(),
                        isAdmin = user?.isAdmin == true,
                        isSigningOut = transient.isSigningOut,
                        signedOut = transient.signedOut,
                        diagnosticsEnabledByAdmin = user?.debugModeEnabled == true,
                        diagnosticsOptOut = optOut,
                    )
                }.collect { mutableState.value = it }
            }
        }

        /**
         * Toggle the per-device diagnostics opt-out.
         * See [AuthStore.setDiagnosticsOptOut].
         */
        fun setDiagnosticsOptOut(optOut: Boolean) {
            authStore.setDiagnosticsOptOut(optOut)
        }

        fun signOut() {
            // Returns early when a sign-out is already marked in progress, so repeated taps do not
            // start another one.
            if (transientState.value.isSigningOut) return
            viewModelScope.launch {
                transientState.update { it.copy(isSigningOut = true) }
                // No navigation here; observers of `state.signedOut` handle it.
                authController.signOut()
                // Both flags change in a single update, so collectors never see `signedOut` true
                // while `isSigningOut` is still true.
                transientState.update { it.copy(isSigningOut = false, signedOut = true) }
            }
        }

        /** Acknowledge that the nav subscriber has observed `signedOut`. */
        fun consumeSignedOut() {
            // Resets only `signedOut` and leaves `isSigningOut` as it is.
            transientState.update { it.copy(signedOut = false) }
        }
    }
