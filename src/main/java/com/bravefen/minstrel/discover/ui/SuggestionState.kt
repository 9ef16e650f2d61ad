/*
 * Sealed states for artist suggestions: loading (the DiscoverState default), loaded items, or an
 * error message, with no idle state.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

sealed interface SuggestionState {
    data object Loading : SuggestionState

    data class Loaded(
        val items: List<ArtistSuggestionRef>,
    ) : SuggestionState

    data class Error(
        val message: String,
    ) : SuggestionState
}
