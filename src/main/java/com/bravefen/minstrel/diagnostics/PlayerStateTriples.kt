/*
 * Exposes player states as triples by delegating to PlayerStateTripleCollector; every collect call
 * runs its own collection of upstream, so two collectors mean two collections.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.PlayerUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Player -> (source, isUpnpLoading, playbackError). */
private class PlayerStateTriples(private val upstream: Flow<PlayerUiState>) : Flow<Triple<String?, Boolean, String?>> {
    override suspend fun collect(collector: FlowCollector<Triple<String?, Boolean, String?>>) {
        upstream.collect(PlayerStateTripleCollector(collector))
    }
}
