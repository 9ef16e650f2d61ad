/*
 * Streams (queue index, track id) pairs from player state via TrackChangeCollector; no distinct
 * filtering happens here, so unchanged pairs are emitted again.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.PlayerUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Player -> (queue index, current track id). */
private class TrackChangeFlow(private val upstream: Flow<PlayerUiState>) : Flow<Pair<Int, String?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, String?>>) {
        upstream.collect(TrackChangeCollector(collector))
    }
}
