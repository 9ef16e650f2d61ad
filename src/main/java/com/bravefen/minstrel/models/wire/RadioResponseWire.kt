/*
 * Serializable radio response holding a track list; an absent tracks field decodes as an empty
 * list.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable
data class RadioResponseWire(
    val tracks: List<TrackWire> = emptyList(),
)
