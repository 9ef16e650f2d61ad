package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Artist row of a sync payload. */
@Serializable
data class SyncArtistWire(
    val id: String,
    val name: String = "",
    @SerialName("sort_name") val sortName: String = "",
    val mbid: String? = null,
    @SerialName("artist_thumb_path") val artistThumbPath: String? = null,
    @SerialName("artist_fanart_path") val artistFanartPath: String? = null,
)
