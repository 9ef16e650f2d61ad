/*
 * Sealed set of states for the search-results pane: idle, loading, loaded result items, or an
 * error carrying a message.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.LidarrSearchResultRef

sealed interface ResultsState {
    data object Idle : ResultsState

    data object Loading : ResultsState

    data class Loaded(
        val items: List<LidarrSearchResultRef>,
    ) : ResultsState

    data class Error(
        val message: String,
    ) : ResultsState
}
