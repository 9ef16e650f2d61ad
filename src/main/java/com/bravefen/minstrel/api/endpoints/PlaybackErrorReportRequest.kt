package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for `POST /api/playback-errors`. `detail` is optional; `track_id`,
 * `kind` and `client_id` are required. Field names are snake_case on the wire.
 */
@Serializable
data class PlaybackErrorReportRequest(
    @SerialName("track_id") val trackId: String,
    val kind: String,
    val detail: String? = null,
    @SerialName("client_id") val clientId: String,
)
