/*
 * Models an artist and their albums for kotlinx.serialization, mapping snake_case keys to
 * properties.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are required; other absent keys decode to empty or zero defaults.
 */
@Serializable
data class ArtistDetailWire(
    val id: String,
    val name: String,
    @SerialName("sort_name") val sortName: String = "",
    @SerialName("album_count") val albumCount: Int = 0,
    @SerialName("cover_url") val coverUrl: String = "",
    val albums: List<AlbumWire> = emptyList(),
)
