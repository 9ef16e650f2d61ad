package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** One page of tracks. */
@Serializable
data class PagedTracksWire(
    val items: List<TrackWire> = emptyList(),
)
