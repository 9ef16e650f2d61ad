/*
 * Holds install progress for the update banner and merges it with the controller's offered update
 * into one UI state. install moves through a fixed order of stages in a private flow. It may first
 * stop at a permission prompt; otherwise it goes to DOWNLOADING, then either to ERROR or to
 * INSTALLING followed by the installer's outcome. Dismiss goes straight to the controller.
 */
package com.bravefen.minstrel.update.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.models.UpdateInfo
import com.bravefen.minstrel.update.data.ApkInstaller
import com.bravefen.minstrel.update.data.InstallStage
import com.bravefen.minstrel.update.data.UpdateBannerController
import com.bravefen.minstrel.update.data.isBusy
import com.bravefen.minstrel.update.data.message
import com.bravefen.minstrel.update.data.stage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Keeps the combined flow running for five seconds after the last collector leaves, so a quick
 * configuration change does not restart it.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

/** Drives the in-app update banner: combines the offered update with download/install progress. */
@HiltViewModel
class UpdateBannerViewModel @Inject constructor(
    private val controller: UpdateBannerController,
    private val installer: ApkInstaller,
) : ViewModel() {

    /**
     * Only install writes this flow, and each write replaces stage and message together.
     */
    private val installState = MutableStateFlow(InstallSnapshot(InstallStage.IDLE, null))

    /**
     * An emission from either source rebuilds the whole state, so a new offered update keeps the
     * current stage and message. Until the first combination emits, collectors see the default
     * state with no update, which keeps the banner hidden.
     */
    val uiState: StateFlow<UpdateBannerUiState> = combine(
        controller.available,
        installState,
    ) { info, snapshot ->
        UpdateBannerUiState(info = info, stage = snapshot.stage, message = snapshot.message)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS),
        initialValue = UpdateBannerUiState(),
    )

    fun dismiss(version: String) {
        controller.dismiss(version)
    }

    fun install(info: UpdateInfo) {
        // A tap while the current stage counts as busy is ignored, so a second download is not
        // started on top of one in progress.
        if (installState.value.stage.isBusy()) {
            return
        }
        // Without install permission nothing is downloaded; the stage stays IDLE with a hint, and
        // the user must tap Install again after allowing it.
        if (!installer.canInstall()) {
            installer.requestInstallPermission()
            installState.value = InstallSnapshot(
                stage = InstallStage.IDLE,
                message = "Allow installs for Minstrel, then tap Install again.",
            )
            return
        }
        viewModelScope.launch {
            installState.value = InstallSnapshot(InstallStage.DOWNLOADING, null)
            // A download failure becomes an ERROR snapshot with readable text and ends the
            // coroutine before any install attempt.
            val file = runCatching { installer.downloadApk(info.apkUrl) }.getOrElse { error ->
                installState.value = InstallSnapshot(
                    InstallStage.ERROR,
                    "Couldn't download update: ${ErrorCopy.fromThrowable(error)}",
                )
                return@launch
            }
            installState.value = InstallSnapshot(InstallStage.INSTALLING, null)
            val outcome = installer.install(file)
            // The installer's outcome supplies the final stage and message, replacing INSTALLING.
            installState.value = InstallSnapshot(outcome.stage(), outcome.message())
        }
    }
}
