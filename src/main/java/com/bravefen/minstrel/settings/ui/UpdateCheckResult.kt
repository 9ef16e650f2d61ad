/*
 * Outcomes of an update check: idle, already latest, an available update with its info, or an
 * error message.
 */
package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.models.UpdateInfo

sealed interface UpdateCheckResult {
    data object Idle : UpdateCheckResult
    data object Latest : UpdateCheckResult
    data class UpdateAvailable(val info: UpdateInfo) : UpdateCheckResult
    data class Error(val message: String) : UpdateCheckResult
}
