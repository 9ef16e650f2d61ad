/*
 * Holds one quarantined track, with its reason code, optional notes and the track, album and
 * artist details needed to show it.
 */
package com.bravefen.minstrel.models

data class QuarantineRef(
    val trackId: String,
    val reason: String,
    val notes: String? = null,
    val createdAt: String = "",
    val trackTitle: String = "",
    val trackDurationMs: Int = 0,
    val albumId: String = "",
    val albumTitle: String = "",
    val albumCoverArtPath: String? = null,
    val artistId: String = "",
    val artistName: String = "",
) {
    /**
     * Any reason code outside the four listed here shows as Other.
     */
    val reasonLabel: String get() = when (reason) {
        "bad_rip"    -> "Bad rip"
        "wrong_file" -> "Wrong file"
        "wrong_tags" -> "Wrong tags"
        "duplicate"  -> "Duplicate"
        else         -> "Other"
    }
    val coverUrl: String get() = albumCoverPath(albumId)
}
