/*
 * Pairs one artist with a list of album references in a single data value.
 */
package com.bravefen.minstrel.models

data class ArtistDetailRef(
    val artist: ArtistRef,
    val albums: List<AlbumRef>,
)
