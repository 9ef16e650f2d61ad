package com.bravefen.minstrel.connectivity

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Health ping interval while healthy. */
private const val POLL_HEALTHY_MS = 5 * 60_000L

/** Health ping interval while degraded. */
private const val POLL_DEGRADED_MS = 20_000L

/** Minimum gap between host arbitration passes. */
private const val ARBITRATE_MIN_GAP_MS = 2_000L

/** Current [ServerHealth] for the UI; defaults to [ServerHealth.Healthy]. */
val LocalServerHealth: ProvidableCompositionLocal<ServerHealth> =
    staticCompositionLocalOf { ServerHealth.Healthy }

/** Emits each time [NetworkStatusController.state] returns to [ServerHealth.Healthy] from another state. */
fun NetworkStatusController.recoveries(): Flow<Unit> = flow {
    var previous: ServerHealth? = null
    state.collect { health ->
        if (health == ServerHealth.Healthy && previous != null && previous != ServerHealth.Healthy) emit(Unit)
        previous = health
    }
}
