package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Wire shape for one diagnostic event. The `kind` keys the
 * `payload` JSON shape.
 *
 * occurredAt is the event timestamp.
 */
@Serializable
data class DiagnosticEventWire(
    val kind: String,
    @SerialName("occurred_at") val occurredAt: Long,
    val payload: JsonElement,
)
