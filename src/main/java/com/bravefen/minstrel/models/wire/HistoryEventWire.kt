/*
 * Holds one decoded history event: a missing id or played_at becomes an empty string, but track
 * must be present.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryEventWire(
    val id: String = "",
    @SerialName("played_at") val playedAt: String = "",
    val track: TrackWire,
)
