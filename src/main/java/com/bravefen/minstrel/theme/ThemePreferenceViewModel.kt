/*
 * Turns the theme string held by AuthStore into a ThemeMode flow for the UI, and writes the user's
 * choice back as that string.
 */
package com.bravefen.minstrel.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.auth.AuthStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Exposes the persisted Theme choice for the Settings segmented control + app-root theming. */
@HiltViewModel
class ThemePreferenceViewModel @Inject constructor(
    private val authStore: AuthStore,
) : ViewModel() {

    /**
     * Seeded from the store's current value so collectors see the saved mode at once; upstream
     * collection stops 5 seconds after the last subscriber leaves.
     */
    val themeMode: StateFlow<ThemeMode> =
        authStore.themeMode
            .map { ThemeMode.fromWire(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), ThemeMode.fromWire(authStore.themeMode.value))

    fun setThemeMode(mode: ThemeMode) {
        // SYSTEM is passed as null, which fromWire maps back to SYSTEM on read.
        authStore.setThemeMode(if (mode == ThemeMode.SYSTEM) null else mode.wire)
    }
}

private const val SHARE_STOP_TIMEOUT_MS = 5_000L
