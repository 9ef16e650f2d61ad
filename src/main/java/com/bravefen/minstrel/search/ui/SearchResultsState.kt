/*
 * Models four result phases. Loaded alone carries a response and Error a message, and localOnly is
 * false unless set.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.SearchResponseRef

sealed interface SearchResultsState {
    data object Idle : SearchResultsState
    data object Loading : SearchResultsState
    data class Loaded(val response: SearchResponseRef, val localOnly: Boolean = false) : SearchResultsState
    data class Error(val message: String) : SearchResultsState
}
