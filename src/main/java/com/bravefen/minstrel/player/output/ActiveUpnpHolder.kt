package com.bravefen.minstrel.player.output

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-scoped property bag exposing the live UPnP clients for whatever output is currently
 * engaged.
 */
@Singleton
class ActiveUpnpHolder @Inject constructor() {
    private val activeState = MutableStateFlow<ActiveUpnp?>(null)
    val active: StateFlow<ActiveUpnp?> = activeState.asStateFlow()

    // Route id of the pending output-route change, or null when none is pending.
    private val targetState = MutableStateFlow<String?>(null)
    val target: StateFlow<String?> = targetState.asStateFlow()

    /**
     * MutableStateFlow drops a value equal to the current one, so re-setting an equal ActiveUpnp
     * does not notify collectors again.
     */
    fun set(active: ActiveUpnp?) { activeState.value = active }
    /**
     * Same equality rule applies: repeating the pending route id emits nothing new.
     */
    fun setTarget(routeId: String?) { targetState.value = routeId }
}
