/*
 * Serializable search result with paged artists, albums and tracks; any absent section decodes to
 * a default-constructed page object.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable
data class SearchResponseWire(
    val artists: PagedArtistsWire = PagedArtistsWire(),
    val albums: PagedAlbumsWire = PagedAlbumsWire(),
    val tracks: PagedTracksWire = PagedTracksWire(),
)
