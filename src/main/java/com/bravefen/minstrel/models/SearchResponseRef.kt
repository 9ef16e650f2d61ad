package com.bravefen.minstrel.models

/**
 * Bundled search response with artist, album and track matches.
 */
data class SearchResponseRef(
    val artists: List<ArtistRef>,
    val albums: List<AlbumRef>,
    val tracks: List<TrackRef>,
) {
    /** True iff the response has no matches in any category. */
    val isEmpty: Boolean
        get() = artists.isEmpty() && albums.isEmpty() && tracks.isEmpty()
}
