package com.bravefen.minstrel.player.output

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Surface state and intents for the output chip + bottom-sheet UI. This VM is
 * a thin observer that exposes state and dispatches `select` /
 * sheet-visibility intents into [OutputPickerController].
 */
@HiltViewModel
class OutputPickerViewModel @Inject constructor(
    private val controller: OutputPickerController,
    /** Source of the currently-active UPnP renderer, exposed as [activeUpnp]. */
    private val activeUpnpHolder: ActiveUpnpHolder,
) : ViewModel() {

    /**
     * Seeded with the controller's current snapshot, so the first read is real data rather than a
     * placeholder. The upstream stays collected for 5 s after the last subscriber leaves, so a
     * short gap does not restart it.
     */
    val routes: StateFlow<RouteSnapshot> =
        controller.routesState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = STOP_TIMEOUT_MS),
            initialValue = controller.routesState.value,
        )

    /**
     * Currently-active [ActiveUpnp], or `null` when no UPnP renderer is
     * active.
     */
    val activeUpnp: StateFlow<ActiveUpnp?> =
        activeUpnpHolder.active.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = STOP_TIMEOUT_MS),
            initialValue = null,
        )

    /**
     * Sheet visibility is held here, not in the controller, and starts hidden.
     */
    private val sheetVisibleInternal = MutableStateFlow(false)
    val sheetVisible: StateFlow<Boolean> = sheetVisibleInternal.asStateFlow()

    /** User tapped the chip — open the sheet and upgrade discovery. */
    fun onChipTapped() {
        sheetVisibleInternal.value = true
        controller.upgradeDiscovery()
    }

    /** User dismissed the sheet without choosing — drop discovery. */
    fun onSheetDismissed() {
        sheetVisibleInternal.value = false
        controller.downgradeDiscovery()
    }

    /**
     * The route is handed to the controller first; the sheet then closes and discovery drops, as
     * on dismiss.
     */
    fun onRouteSelected(route: OutputRoute) {
        controller.select(route)
        sheetVisibleInternal.value = false
        controller.downgradeDiscovery()
    }

    private companion object {
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
