/*
 * Holds system playlist run status read from snake_case keys; any absent field falls back to false
 * or null rather than failing decoding.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SystemPlaylistsStatusWire(
    @SerialName("in_flight") val inFlight: Boolean = false,
    @SerialName("last_run_at") val lastRunAt: String? = null,
    @SerialName("last_error") val lastError: String? = null,
)
