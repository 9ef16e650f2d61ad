/*
 * Describes one album in serialized sync data, mapping snake_case keys onto Kotlin properties.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and artistId are required; missing text fields become empty, other optional fields null.
 */
@Serializable
data class SyncAlbumWire(
    val id: String,
    @SerialName("artist_id") val artistId: String,
    val title: String = "",
    @SerialName("sort_title") val sortTitle: String = "",
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("cover_art_path") val coverArtPath: String? = null,
    val mbid: String? = null,
)
