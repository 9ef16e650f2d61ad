/*
 * Holds one playlist entry; its ids may be null, so availability and the cover path both handle
 * missing values.
 */
package com.bravefen.minstrel.models

data class PlaylistTrackRef(
    val position: Int,
    val trackId: String?,
    val title: String,
    val albumId: String?,
    val albumTitle: String = "",
    val artistId: String?,
    val artistName: String = "",
    val durationSec: Int = 0,
    val streamUrl: String? = null,
    val unavailable: Boolean = false,
) {
    val isAvailable: Boolean get() = trackId != null && !unavailable
    /**
     * A null albumId is passed on as an empty string.
     */
    val coverUrl: String get() = albumCoverPath(albumId ?: "")
}
