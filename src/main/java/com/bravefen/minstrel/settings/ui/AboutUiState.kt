package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.update.data.InstallStage

/**
 * UI state for the About card: the installed build, the latest-release check,
 * and the in-progress APK installation.
 */
data class AboutUiState(
    /** Version name of the build that's running right now. */
    val installedVersion: String = "2026.09.10.1449",
    val installedCode: Long = 3520378L,

    val isChecking: Boolean = false,
    val installStage: InstallStage = InstallStage.IDLE,
    /** Human-readable line for the install step — progress, success, or error. */
    val installMessage: String? = null,

    /** Outcome of the most recent "Check for Updates". */
    val result: UpdateCheckResult = UpdateCheckResult.Idle,
)
