/*
 * Bundles the Home tab's eight section lists into one immutable value, each defaulting to empty so
 * a page can be built from only the sections it has; isAllEmpty reports whether any section has
 * content.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.TrackRef

/**
 * Assembled per-section model for the Home tab; every section defaults
 * to empty.
 */
data class HomeSections(
    val playlists: List<PlaylistRef> = emptyList(),
    val recentlyAddedAlbums: List<HomeTile<AlbumRef>> = emptyList(),
    val rediscoverAlbums: List<HomeTile<AlbumRef>> = emptyList(),
    val rediscoverArtists: List<HomeTile<ArtistRef>> = emptyList(),
    val mostPlayedTracks: List<HomeTile<TrackRef>> = emptyList(),
    val lastPlayedArtists: List<HomeTile<ArtistRef>> = emptyList(),
    val youMightLikeAlbums: List<HomeTile<AlbumRef>> = emptyList(),
    val youMightLikeArtists: List<HomeTile<ArtistRef>> = emptyList(),
) {
    /**
     * True only when all eight lists are empty; a new section field must be added here too, or a
     * page holding only that section would still count as empty.
     */
    val isAllEmpty: Boolean
        get() = playlists.isEmpty() &&
            recentlyAddedAlbums.isEmpty() &&
            rediscoverAlbums.isEmpty() &&
            rediscoverArtists.isEmpty() &&
            mostPlayedTracks.isEmpty() &&
            lastPlayedArtists.isEmpty() &&
            youMightLikeAlbums.isEmpty() &&
            youMightLikeArtists.isEmpty()
}
