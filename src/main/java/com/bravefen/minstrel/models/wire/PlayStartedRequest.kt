package com.bravefen.minstrel.models.wire

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PlayStartedRequest(
    // The message type is always written, even when it holds the default.
    @EncodeDefault val type: String = "play_started",
    @SerialName("track_id") val trackId: String,
    @SerialName("client_id") val clientId: String,
    val source: String? = null,
    @SerialName("device_class") val deviceClass: String? = null,
)
