package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Track row of a sync payload. Decoding fails without id, album_id or artist_id; `missing` marks
 * a track whose file is gone.
 */
@Serializable
data class SyncTrackWire(
    val id: String,
    @SerialName("album_id") val albumId: String,
    @SerialName("artist_id") val artistId: String,
    val title: String = "",
    @SerialName("duration_ms") val durationMs: Int = 0,
    @SerialName("track_number") val trackNumber: Int? = null,
    @SerialName("disc_number") val discNumber: Int? = null,
    @SerialName("file_path") val filePath: String? = null,
    @SerialName("file_format") val fileFormat: String? = null,
    val genre: String? = null,
    val missing: Boolean = false,
)
