/*
 * Maps a snapshot stream to its current routes: each collect starts a fresh upstream collection,
 * wrapping the caller's collector in OutputRouteCollector to unwrap each snapshot.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.output.OutputRoute
import com.bravefen.minstrel.player.output.RouteSnapshot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** RouteSnapshot -> the current OutputRoute. */
private class OutputRouteFlow(private val upstream: Flow<RouteSnapshot>) : Flow<OutputRoute> {
    override suspend fun collect(collector: FlowCollector<OutputRoute>) {
        upstream.collect(
            OutputRouteCollector(collector),
        )
    }
}
