package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** Id lists of deleted rows per entity type. Every field defaults to empty so
 *  a payload omitting a key still decodes. */
@Serializable
data class SyncDeletesWire(
    val artist: List<String> = emptyList(),
    val album: List<String> = emptyList(),
    val track: List<String> = emptyList(),
)
