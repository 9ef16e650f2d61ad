/*
 * Binds one artist to a click callback, giving a no-argument action that reports that artist's id.
 */
package com.bravefen.minstrel.search.ui

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistClickAction(
    private val onArtistClick: (String) -> Unit,
    private val artist: ArtistRef,
) : () -> Unit {
    override fun invoke() {
        onArtistClick(artist.id)
    }
}
