package com.bravefen.minstrel.models

/**
 * With both coverUrl and id empty, displayCoverUrl is an empty string.
 */
data class AlbumRef(
    val id: String,
    val title: String,
    val artistId: String,
    val sortTitle: String = "",
    val artistName: String = "",
    val year: Int? = null,
    val trackCount: Int = 0,
    val durationSec: Int = 0,
    val coverUrl: String = "",
) {
    /** Display URL: the server-supplied [coverUrl], or — when it is empty —
     *  the canonical `/api/albums/{id}/cover` path. */
    val displayCoverUrl: String
        get() = coverUrl.ifEmpty { albumCoverPath(id) }
}
