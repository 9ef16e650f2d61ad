/*
 * Edits and checks a server base URL, then saves it through AuthStore; the form starts from the
 * stored URL, and saved is a one-shot flag that consumeSaved clears.
 */
package com.bravefen.minstrel.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.auth.AuthStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ServerUrlViewModel @Inject constructor(
    private val authStore: AuthStore,
) : ViewModel() {

    /**
     * Prefills the field from the stored base URL, but leaves it empty when that URL equals the
     * localhost:8080 address.
     */
    private val _state = MutableStateFlow(
        ServerUrlFormState(url = authStore.baseUrl.value.takeUnless { it == "http://localhost:8080" } ?: ""),
    )
    val state: StateFlow<ServerUrlFormState> = _state.asStateFlow()

    fun setUrl(value: String) = _state.update { it.copy(url = value, errorMessage = null) }

    fun submit() {
        val raw = _state.value.url.trim().trimEnd('/')
        if (raw.isEmpty()) {
            _state.update { it.copy(errorMessage = "Enter a server URL.") }
            return
        }
        if (!raw.startsWith("http://") && !raw.startsWith("https://")) {
            _state.update { it.copy(errorMessage = "URL must start with http:// or https://") }
            return
        }
        // Only a nonempty value with an http or https scheme reaches the save.
        viewModelScope.launch {
            _state.update { it.copy(saving = true, errorMessage = null) }
            authStore.setBaseUrl(raw)
            _state.update { it.copy(saving = false, saved = true) }
        }
    }

    fun consumeSaved() = _state.update { it.copy(saved = false) }
}
