/*
 * Holds liked artists, albums and tracks together as one value, with each list empty by default.
 */
package com.bravefen.minstrel.likes.ui

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef

data class LikedSections(
    val artists: List<ArtistRef> = emptyList(),
    val albums: List<AlbumRef> = emptyList(),
    val tracks: List<TrackRef> = emptyList(),
) {
    /**
     * True only when all three lists are empty, so a single liked track makes it false.
     */
    val isAllEmpty: Boolean get() = artists.isEmpty() && albums.isEmpty() && tracks.isEmpty()
}
