package com.bravefen.minstrel.events

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A single event pushed over the live events channel: its [kind],
 * the [userId] it belongs to and a free-form [data] payload.
 */
@Serializable
data class LiveEvent(
    val kind: String,
    val userId: String,
    val data: JsonObject,
)
