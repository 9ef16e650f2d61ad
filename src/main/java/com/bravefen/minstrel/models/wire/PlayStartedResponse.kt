/*
 * Serializable reply carrying the play event id from the JSON key play_event_id.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null default lets a reply without that key still decode.
 */
@Serializable
data class PlayStartedResponse(
    @SerialName("play_event_id") val playEventId: String? = null,
)
