/*
 * Describes one playlist entry in its serialized form, mapping snake_case keys to Kotlin property
 * names.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes input that lacks any key: missing
 * IDs and stream URL become null, missing text becomes empty, and missing numbers become zero.
 */
@Serializable
data class PlaylistTrackWire(
    val position: Int = 0,
    @SerialName("track_id")     val trackId: String? = null,
    val title: String = "",
    @SerialName("album_id")     val albumId: String? = null,
    @SerialName("album_title")  val albumTitle: String = "",
    @SerialName("artist_id")    val artistId: String? = null,
    @SerialName("artist_name")  val artistName: String = "",
    @SerialName("duration_sec") val durationSec: Int = 0,
    @SerialName("stream_url")   val streamUrl: String? = null,
    val unavailable: Boolean = false,
)
