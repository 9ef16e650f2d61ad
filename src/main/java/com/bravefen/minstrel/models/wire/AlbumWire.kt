package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Album as exchanged in the wire format. Keys are snake_case and map to the
 * camelCase properties. Only `id`, `title` and `artist_id` are required; the
 * remaining fields fall back to their defaults when absent.
 */
@Serializable
data class AlbumWire(
    val id: String,
    val title: String,
    @SerialName("artist_id") val artistId: String,

    @SerialName("sort_title") val sortTitle: String = "",
    @SerialName("artist_name") val artistName: String = "",
    val year: Int? = null,
    @SerialName("track_count") val trackCount: Int = 0,
    @SerialName("duration_sec") val durationSec: Int = 0,
    @SerialName("cover_url") val coverUrl: String = "",
)
