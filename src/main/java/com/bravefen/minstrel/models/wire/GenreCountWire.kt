/*
 * Pairs a genre with its track count, and absent keys decode as an empty genre and zero.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenreCountWire(
    val genre: String = "",
    @SerialName("track_count") val trackCount: Int = 0,
)
