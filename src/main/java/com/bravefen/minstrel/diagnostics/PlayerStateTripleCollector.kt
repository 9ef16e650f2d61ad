/*
 * Turns each player UI state into a (source, loading flag, playback error) triple and forwards it,
 * one per state, repeats included.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.PlayerUiState

import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateTripleCollector(private val downstream: FlowCollector<Triple<String?, Boolean, String?>>) : FlowCollector<PlayerUiState> {
    override suspend fun emit(value: PlayerUiState) {
        downstream.emit(Triple(value.currentSource, value.isUpnpLoading, value.playbackError))
    }
}
