/*
 * An argument-free click handler that passes its stored artist's id to the callback.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistClickAction(private val onArtistClick: (String) -> Unit, private val artist: ArtistRef) : () -> Unit {
    override fun invoke() = onArtistClick(artist.id)
}
