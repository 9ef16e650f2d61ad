/*
 * Describes one track in serialized form, mapping snake_case keys such as album_id onto properties
 * through kotlinx.serialization.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, title, album_id or artist_id is absent; any other missing key takes its
 * default, with track and disc numbers left null.
 */
@Serializable
data class TrackWire(
    val id: String,
    val title: String,
    @SerialName("album_id") val albumId: String,
    @SerialName("album_title") val albumTitle: String = "",
    @SerialName("artist_id") val artistId: String,
    @SerialName("artist_name") val artistName: String = "",
    @SerialName("track_number") val trackNumber: Int? = null,
    @SerialName("disc_number") val discNumber: Int? = null,
    @SerialName("duration_sec") val durationSec: Int = 0,
    @SerialName("stream_url") val streamUrl: String = "",
    val unavailable: Boolean = false,
)
