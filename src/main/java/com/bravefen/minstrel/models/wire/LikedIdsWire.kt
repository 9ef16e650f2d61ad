/*
 * Carries liked artist, album and track IDs under snake_case JSON keys, and any key absent from
 * the input decodes as an empty list.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikedIdsWire(
    @SerialName("artist_ids") val artistIds: List<String> = emptyList(),
    @SerialName("album_ids") val albumIds: List<String> = emptyList(),
    @SerialName("track_ids") val trackIds: List<String> = emptyList(),
)
