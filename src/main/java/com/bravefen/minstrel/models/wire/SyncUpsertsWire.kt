/*
 * Groups sync upserts into artist, album and track lists; a list missing from the input decodes as
 * empty.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable
data class SyncUpsertsWire(
    val artist: List<SyncArtistWire> = emptyList(),
    val album: List<SyncAlbumWire> = emptyList(),
    val track: List<SyncTrackWire> = emptyList(),
)
