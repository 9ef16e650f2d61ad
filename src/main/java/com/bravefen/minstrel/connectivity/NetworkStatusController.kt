package com.bravefen.minstrel.connectivity

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Health ping interval while healthy. */
private const val POLL_HEALTHY_MS = 5 * 60_000L

/** Health ping interval while degraded. */
private const val POLL_DEGRADED_MS = 20_000L

/** Minimum gap between host arbitration passes. */
private const val ARBITRATE_MIN_GAP_MS = 2_000L

/** Current [ServerHealth] for the UI; defaults to [ServerHealth.Healthy]. */
val LocalServerHealth: ProvidableCompositionLocal<ServerHealth> =
    staticCompositionLocalOf { ServerHealth.Healthy }
