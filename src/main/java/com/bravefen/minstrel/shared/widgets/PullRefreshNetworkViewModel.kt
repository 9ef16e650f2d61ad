package com.bravefen.minstrel.shared.widgets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bravefen.minstrel.connectivity.NetworkStatusController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Thin ViewModel that exposes [NetworkStatusController.recheck], so a
 * pull-to-refresh gesture can trigger an immediate re-check.
 */
@HiltViewModel
class PullRefreshNetworkViewModel @Inject constructor(
    private val networkStatus: NetworkStatusController,
    @Suppress("UnusedPrivateProperty")
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** Forwards to [NetworkStatusController.recheck]. */
    fun recheck() {
        // This returns no result, so a refresh gesture cannot await or read the outcome of the
        // re-check through this call.
        networkStatus.recheck()
    }
}
