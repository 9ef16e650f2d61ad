/*
 * Carries a create request over the wire, mapping Kotlin property names to snake_case keys through
 * SerialName.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Album and track fields default to null, so decoding tolerates input that lacks those keys.
 */
@Serializable
data class CreateRequestBody(
    val kind: String,
    @SerialName("lidarr_artist_mbid") val artistMbid: String,
    @SerialName("artist_name") val artistName: String,

    @SerialName("lidarr_album_mbid") val albumMbid: String? = null,
    @SerialName("album_title") val albumTitle: String? = null,

    @SerialName("lidarr_track_mbid") val trackMbid: String? = null,
    @SerialName("track_title") val trackTitle: String? = null,
)
