/*
 * Serializable request that appends a list of track IDs to one playlist.
 */
package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistAppendPayload(
    val playlistId: String,
    val trackIds: List<String>,
)
