package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body shape for flagging a track.
 */
@Serializable
data class FlagRequest(
    @SerialName("track_id") val trackId: String,
    val reason: String,
    val notes: String = "",
)
