/*
 * Turns an artist and a callback into a no-argument action that passes the artist's id.
 */
package com.bravefen.minstrel.likes.ui

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistClickAction(
    private val onArtistClick: (String) -> Unit,
    private val artist: ArtistRef
) : () -> Unit {
    override fun invoke() {
        onArtistClick(artist.id)
    }
}
