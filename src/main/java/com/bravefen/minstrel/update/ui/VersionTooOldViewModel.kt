package com.bravefen.minstrel.update.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.update.data.VersionResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the server's verdict on this client's version to [VersionTooOldBanner].
 */
@HiltViewModel
class VersionTooOldViewModel @Inject constructor(
    private val controller: NetworkStatusController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** Result of the latest successful health probe. */
    val versionResult: StateFlow<VersionResult> = controller.versionResult

    /** Probes the server again right away. */
    fun recheck() {
        controller.recheck()
    }
}
