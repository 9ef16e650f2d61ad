package com.bravefen.minstrel.player.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Snackbar feedback for an external-output disconnect. Each emitted value is
 * the target's name, shown as "Disconnected from <name>".
 */
internal class DisconnectedSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    /**
     * Suspends until the snackbar is dismissed, so back-to-back disconnects are shown one after
     * another.
     */
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar("Disconnected from $value")
    }
}
