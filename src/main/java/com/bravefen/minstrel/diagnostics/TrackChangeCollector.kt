/*
 * Reduces each player state to its queue index and current track id, the id null when no track is
 * set.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.PlayerUiState

import kotlinx.coroutines.flow.FlowCollector

internal class TrackChangeCollector(private val downstream: FlowCollector<Pair<Int, String?>>) : FlowCollector<PlayerUiState> {
    override suspend fun emit(value: PlayerUiState) {
        downstream.emit(Pair(value.queueIndex, value.currentTrack?.id))
    }
}
