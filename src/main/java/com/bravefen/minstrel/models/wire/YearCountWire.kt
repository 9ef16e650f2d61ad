package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Album count for a single year. */
@Serializable
data class YearCountWire(
    val year: Int = 0,
    @SerialName("album_count") val albumCount: Int = 0,
)
