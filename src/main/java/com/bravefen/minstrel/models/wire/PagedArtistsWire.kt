package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** One page of artists. */
@Serializable
data class PagedArtistsWire(
    val items: List<ArtistWire> = emptyList(),
)
