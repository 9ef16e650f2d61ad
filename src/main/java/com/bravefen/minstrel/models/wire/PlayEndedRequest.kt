package com.bravefen.minstrel.models.wire

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Wire envelope sent when a play ends; `type` is always encoded. */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PlayEndedRequest(
    @EncodeDefault val type: String = "play_ended",
    @SerialName("play_event_id") val playEventId: String,
    @SerialName("duration_played_ms") val durationPlayedMs: Long,
)
