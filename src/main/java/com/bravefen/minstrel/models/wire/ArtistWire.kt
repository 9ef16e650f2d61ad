/*
 * Serializable artist record: id and name have no defaults, so decoding fails without them, while
 * the other three fields fall back to defaults when absent.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArtistWire(
    val id: String,
    val name: String,
    @SerialName("sort_name") val sortName: String = "",
    @SerialName("album_count") val albumCount: Int = 0,
    @SerialName("cover_url") val coverUrl: String = "",
)
