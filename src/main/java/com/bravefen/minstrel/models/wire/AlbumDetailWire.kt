/*
 * Holds an album and its tracks as JSON, mapping snake_case keys onto properties for
 * kotlinx.serialization.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, title and artist_id must be present; any other missing key decodes to its default:
 * empty text, zero, a null year or no tracks.
 */
@Serializable
data class AlbumDetailWire(
    val id: String,
    val title: String,
    @SerialName("artist_id") val artistId: String,
    @SerialName("sort_title") val sortTitle: String = "",
    @SerialName("artist_name") val artistName: String = "",
    val year: Int? = null,
    @SerialName("track_count") val trackCount: Int = 0,
    @SerialName("duration_sec") val durationSec: Int = 0,
    @SerialName("cover_url") val coverUrl: String = "",
    val tracks: List<TrackWire> = emptyList(),
)
