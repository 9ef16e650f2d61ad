package com.bravefen.minstrel.update.data

sealed interface InstallOutcome {
    data object Installed : InstallOutcome
    data class Failed(val reason: String?) : InstallOutcome
    data object Cancelled : InstallOutcome
}

/** True while an update is being downloaded or installed. */
fun InstallStage.isBusy(): Boolean =
    this == InstallStage.DOWNLOADING || this == InstallStage.INSTALLING

/**
 * A cancel maps to IDLE like success, so only Failed leaves the stage at ERROR.
 */
fun InstallOutcome.stage(): InstallStage = when (this) {
    InstallOutcome.Installed, InstallOutcome.Cancelled -> InstallStage.IDLE
    is InstallOutcome.Failed -> InstallStage.ERROR
}

/** User-facing message for the outcome, or null when there is nothing to report. */
fun InstallOutcome.message(): String? = when (this) {
    InstallOutcome.Installed -> null
    InstallOutcome.Cancelled -> "Update cancelled."
    is InstallOutcome.Failed -> reason?.let { "Couldn't install update: $it" } ?: "Couldn't install update."
}
