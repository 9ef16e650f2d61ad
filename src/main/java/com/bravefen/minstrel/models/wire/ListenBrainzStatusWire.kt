/*
 * Holds ListenBrainz status flags read from JSON: missing flags decode as false, and
 * last_scrobbled_at stays an unparsed string, null when absent.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListenBrainzStatusWire(
    val enabled: Boolean = false,
    @SerialName("token_set") val tokenSet: Boolean = false,
    @SerialName("last_scrobbled_at") val lastScrobbledAt: String? = null,
)
