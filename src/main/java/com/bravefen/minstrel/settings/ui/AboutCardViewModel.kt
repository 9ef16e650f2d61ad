/*
 * Publishes the About card's update state as a StateFlow, and every change is a copy made through
 * _state.update. checkForUpdates fetches the latest release from the repository, compares it with
 * the installed code and version, and stores Latest, UpdateAvailable or Error as the result.
 * install first needs install permission, then moves installStage through DOWNLOADING and
 * INSTALLING to the stage mapped from the installer's outcome. Failures go into installMessage.
 * Both flows run in viewModelScope, so they end when the ViewModel is cleared.
 */
package com.bravefen.minstrel.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.models.UpdateInfo
import com.bravefen.minstrel.update.data.ApkInstaller
import com.bravefen.minstrel.update.data.InstallStage
import com.bravefen.minstrel.update.data.UpdateRepository
import com.bravefen.minstrel.update.data.isBusy
import com.bravefen.minstrel.update.data.isUpdateAvailable
import com.bravefen.minstrel.update.data.message
import com.bravefen.minstrel.update.data.stage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the Settings About card — "is there an update, and can I install it?"
 *
 * Owns the whole check → download → install flow. Update errors surface in
 * the card as a message.
 */
@HiltViewModel
class AboutCardViewModel @Inject constructor(
    private val repository: UpdateRepository,
    private val installer: ApkInstaller,
) : ViewModel() {

    private val _state = MutableStateFlow(AboutUiState())
    val state: StateFlow<AboutUiState> = _state.asStateFlow()

    /** Ask the update server whether a newer build exists. */
    fun checkForUpdates() {
        // Returns early while a check is still flagged as running, so repeated taps do not start
        // overlapping checks.
        if (_state.value.isChecking) return
        viewModelScope.launch {
            _state.update { it.copy(isChecking = true, installMessage = null) }
            // The snapshot is read after the flag is set, and its installed code and version are
            // what the fetched release is compared against.
            val current = _state.value
            val result = runCatching { repository.getLatest() }.fold(
                onSuccess = { info ->
                    if (isUpdateAvailable(info.code, info.version, current.installedCode, current.installedVersion)) {
                        UpdateCheckResult.UpdateAvailable(info)
                    } else {
                        UpdateCheckResult.Latest
                    }
                },
                onFailure = { UpdateCheckResult.Error(ErrorCopy.fromThrowable(it)) },
            )
            // Clearing isChecking in the same update as storing the result means the UI never sees
            // the spinner gone without an outcome.
            _state.update { it.copy(isChecking = false, result = result) }
        }
    }

    /** Download and hand off to the system installer. */
    fun install(info: UpdateInfo) {
        // Ignores taps while the current stage reports busy, so only one download or install runs
        // at a time.
        if (_state.value.installStage.isBusy()) return

        // Without permission, installStage is left unchanged and nothing is downloaded. The caller
        // must invoke install again after the grant.
        if (!installer.canInstall()) {
            // Send the user to grant the install permission; they tap Install again afterwards.
            installer.requestInstallPermission()
            _state.update {
                it.copy(installMessage = "Allow installs for Minstrel, then tap Install again.")
            }
            return
        }

        viewModelScope.launch {
            _state.update { it.copy(installStage = InstallStage.DOWNLOADING, installMessage = null) }
            val apk = runCatching { installer.downloadApk(info.apkUrl) }.getOrElse { err ->
                _state.update {
                    it.copy(
                        installStage = InstallStage.ERROR,
                        installMessage = "Couldn't download update: ${ErrorCopy.fromThrowable(err)}",
                    )
                }
                // Ends only this coroutine, so a failed download never reaches the INSTALLING
                // step.
                return@launch
            }

            _state.update { it.copy(installStage = InstallStage.INSTALLING) }
            // The outcome is turned into both the final stage and its message by the stage() and
            // message() extensions.
            val outcome = installer.install(apk)
            _state.update {
                it.copy(installStage = outcome.stage(), installMessage = outcome.message())
            }
        }
    }
}
