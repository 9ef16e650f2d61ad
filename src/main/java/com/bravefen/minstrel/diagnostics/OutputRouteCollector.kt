/*
 * Unwraps route snapshots for a downstream collector that only needs the route.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.output.OutputRoute
import com.bravefen.minstrel.player.output.RouteSnapshot

import kotlinx.coroutines.flow.FlowCollector

internal class OutputRouteCollector(private val downstream: FlowCollector<OutputRoute>) : FlowCollector<RouteSnapshot> {
    override suspend fun emit(value: RouteSnapshot) {
        // Emit suspends until downstream has handled the route, so a slow consumer also holds back
        // the snapshot source.
        downstream.emit(value.current)
    }
}
