/*
 * Holds owned and public playlists; missing fields decode as empty lists.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistsListWire(
    val owned: List<PlaylistWire> = emptyList(),
    val public: List<PlaylistWire> = emptyList(),
)
