/*
 * Holds one seed's name and liked flag, read from the "is_liked" key; absent fields decode to
 * defaults.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeedContributionWire(
    val name: String = "",
    @SerialName("is_liked") val isLiked: Boolean = false,
)
