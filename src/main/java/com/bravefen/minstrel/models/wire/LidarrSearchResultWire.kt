/*
 * Holds one search result decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing JSON key decodes to an empty string or false instead
 * of failing.
 */
@Serializable
data class LidarrSearchResultWire(
    val mbid: String = "",
    val name: String = "",
    @SerialName("secondary_text") val secondaryText: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("artist_mbid") val artistMbid: String = "",
    @SerialName("album_mbid") val albumMbid: String = "",
    @SerialName("in_library") val inLibrary: Boolean = false,
    val requested: Boolean = false,
)
