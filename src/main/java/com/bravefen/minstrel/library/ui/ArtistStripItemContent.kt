/*
 * Draws the strip entry at an index as an ArtistCard, giving it a click handler built from the
 * artist and the callback and remembered across recompositions.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.ArtistRef

internal class ArtistStripItemContent(
    private val items: List<Any>,
    private val onArtistClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item reached here must be an ArtistRef, or this cast throws a ClassCastException.
        val artist = items[index] as ArtistRef
        // Reuse the click handler until the callback or the artist changes
        val onClick = remember(onArtistClick, artist) { SimilarArtistClickHandler(onArtistClick, artist) }
        ArtistCard(artist = artist, onClick = onClick)
    }
}
