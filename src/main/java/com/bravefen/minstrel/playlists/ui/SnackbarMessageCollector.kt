/*
 * Sends each string from a flow to a snackbar.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

// Shows each collected message in the snackbar.
internal class SnackbarMessageCollector(
    private val snackbar: SnackbarHostState,
) : FlowCollector<String> {
    /**
     * showSnackbar suspends until the snackbar is dismissed, so messages are shown one at a time.
     */
    override suspend fun emit(value: String) {
        snackbar.showSnackbar(value)
    }
}
