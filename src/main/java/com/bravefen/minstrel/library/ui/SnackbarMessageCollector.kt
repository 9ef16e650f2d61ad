/*
 * Shows each string collected from a flow as a snackbar through the given host state.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector<T>(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // showSnackbar suspends until the snackbar is dismissed, so the next emitted message waits
        // until then.
        snackbarHostState.showSnackbar(value)
    }
}
