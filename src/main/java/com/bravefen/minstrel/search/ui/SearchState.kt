package com.bravefen.minstrel.search.ui

/**
 * Immutable search UI state.
 *
 * @property query   Current search query string.
 * @property results Current state of search results (Idle, Loading, Loaded, or Error).
 */
data class SearchState(
    val query: String = "",
    val results: SearchResultsState = SearchResultsState.Idle,
)
