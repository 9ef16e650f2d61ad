/*
 * Renders one artist card for a lazy-list slot. It looks up the artist by index and builds a click
 * action that reports the artist's id. It then hands both to the card.
 */
package com.bravefen.minstrel.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.ArtistRef

class ArtistsItemContent(
    private val items: List<ArtistRef>,
    private val onArtistClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, so the list must match the slot count it is drawn with.
        val artist = items[index]
        // The click action is kept across recompositions until the callback or artist changes.
        val onClick = remember(onArtistClick, artist) { ArtistClickAction(onArtistClick, artist) }
        ArtistCard(artist, onClick)
    }
}
