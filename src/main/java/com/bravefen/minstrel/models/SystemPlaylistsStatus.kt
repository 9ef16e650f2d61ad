/*
 * Immutable system playlist run state; by default nothing is running and no run or error is
 * recorded.
 */
package com.bravefen.minstrel.models

data class SystemPlaylistsStatus(
    val inFlight: Boolean = false,
    val lastRunAt: String? = null,
    val lastError: String? = null,
)
