package com.bravefen.minstrel.connectivity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Tiny view-model that exposes the [NetworkStatusController] health state to
 * [ConnectionErrorBanner]. Hosted by Hilt so the banner can `hiltViewModel()` it.
 */
@HiltViewModel
class ConnectivityBannerViewModel @Inject constructor(
    networkStatus: NetworkStatusController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The controller's StateFlow is exposed directly, so the banner always starts from its current
     * value.
     */
    val health: StateFlow<ServerHealth> = networkStatus.state
}
