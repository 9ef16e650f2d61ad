package com.bravefen.minstrel.settings.ui

/**
 * UI state for the Settings screen: the server URL, username, whether the account is an
 * administrator, sign-out progress/result flags, and the diagnostics-export settings.
 */
data class SettingsState(
    val serverUrl: String = "",
    val username: String = "",
    val isAdmin: Boolean = false,
    val isSigningOut: Boolean = false,
    val signedOut: Boolean = false,
    /** Whether diagnostics export is enabled by the administrator. Defaults to false. */
    val diagnosticsEnabledByAdmin: Boolean = false,
    /** User-controlled opt-out from diagnostics export. Defaults to false (not opted out). */
    val diagnosticsOptOut: Boolean = false,
)
