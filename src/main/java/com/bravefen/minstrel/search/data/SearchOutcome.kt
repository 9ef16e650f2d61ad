package com.bravefen.minstrel.search.data

import com.bravefen.minstrel.models.SearchResponseRef

/**
 * Outcome of a search attempt. Carries not just the matches but whether
 * those matches came from the server or from the local cache.
 */
data class SearchOutcome(
    val response: SearchResponseRef,
    val localOnly: Boolean,
)
