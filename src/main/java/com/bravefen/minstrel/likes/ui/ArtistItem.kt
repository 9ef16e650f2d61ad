/*
 * Draws the artist at a list index as an ArtistCard with a click action that reports the artist's
 * id, and remembers that action so recomposition reuses it while the callback and artist stay the
 * same.
 */
package com.bravefen.minstrel.likes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.ArtistRef

internal class ArtistItem(
    private val items: List<Any?>,
    private val onArtistClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast throws if the item at this index is not an ArtistRef, so this list must hold
        // only artists.
        val artist = items[index] as ArtistRef
        val onClick = remember(
            onArtistClick,
            artist
        ) {
            ArtistClickAction(
                onArtistClick = onArtistClick,
                artist = artist
            )
        }
        ArtistCard(
            artist = artist,
            onClick = onClick,
        )
    }
}
