/*
 * Describes one track with its album and artist ids; cover art is derived from the album id alone,
 * so tracks sharing an album share one cover path.
 */
package com.bravefen.minstrel.models

import kotlinx.serialization.Serializable

/**
 * Under kotlinx serialization, any defaulted field may be absent when decoding.
 */
@Serializable
data class TrackRef(
    val id: String,
    val title: String,
    val albumId: String,
    val artistId: String,
    val albumTitle: String = "",
    val artistName: String = "",
    val trackNumber: Int? = null,
    val discNumber: Int? = null,
    val durationSec: Int = 0,
    val streamUrl: String = "",
    val unavailable: Boolean = false,
    val isStub: Boolean = false,
) {
    /** Convenience: cover art path for this track's album. */
    val coverUrl: String get() = albumCoverPath(albumId)
}
