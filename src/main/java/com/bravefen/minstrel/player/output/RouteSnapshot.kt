package com.bravefen.minstrel.player.output

/**
 * Snapshot of currently-discoverable routes plus the one selected as the
 * active output.
 */
data class RouteSnapshot(
    val current: OutputRoute,
    val available: List<OutputRoute>,
)
