package com.bravefen.minstrel.models

/**
 * One music request. `decidedAt`, `notes`, the import counts and the
 * matched ids are optional and default to empty values.
 */
data class RequestRef(
    val id: String,
    val userId: String,
    val status: RequestStatus,
    val kind: String,
    val artistName: String,
    val albumTitle: String? = null,
    val trackTitle: String? = null,
    val requestedAt: String,
    val decidedAt: String? = null,
    val notes: String? = null,
    val importedAlbumCount: Int = 0,
    val importedTrackCount: Int = 0,
    val matchedTrackId: String? = null,
    val matchedAlbumId: String? = null,
    val matchedArtistId: String? = null,
) {
    /** Best label to show as the "subject" of this request — album title
     *  for album requests, track title for track requests, or artist name
     *  when neither applies or is set. */
    val displayName: String
        get() = when (kind) {
            "album" -> albumTitle ?: artistName
            "track" -> trackTitle ?: artistName
            else -> artistName
        }
}
