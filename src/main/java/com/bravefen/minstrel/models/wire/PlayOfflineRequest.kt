package com.bravefen.minstrel.models.wire

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Wire envelope for a play recorded offline; `type` is always encoded. */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PlayOfflineRequest(
    @EncodeDefault val type: String = "play_offline",
    @SerialName("track_id") val trackId: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("at") val atIso: String,
    @SerialName("duration_played_ms") val durationPlayedMs: Long,
    val source: String? = null,
    @SerialName("device_class") val deviceClass: String? = null,
)
