/*
 * Serializable model of one suggested artist with its contributing seeds and matched tags; every
 * property has a default, so absent keys decode as empty.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArtistSuggestionWire(
    val mbid: String = "",
    val name: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    val attribution: List<SeedContributionWire> = emptyList(),
    @SerialName("matched_tags") val matchedTags: List<String> = emptyList(),
)
