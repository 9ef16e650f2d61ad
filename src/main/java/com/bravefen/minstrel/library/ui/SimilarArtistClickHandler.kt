/*
 * Wraps an artist and a callback so that invoking it, or calling click, passes that artist's id to
 * the callback.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.ArtistRef

internal class SimilarArtistClickHandler(
    private val onArtistClick: (String) -> Unit,
    private val artist: ArtistRef,
) : () -> Unit {
    fun click() {
        onArtistClick(artist.id)
    }

    override fun invoke() {
        click()
    }
}
