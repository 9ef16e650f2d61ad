/*
 * Builds the lazy-grid cell content for artists: each position draws an ArtistCard, with a click
 * handler remembered on callback and artist, rebuilt only when either changes.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.ArtistRef

internal fun artistsGridItem(
    items: List<ArtistRef>,
    onArtistClick: (String) -> Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val artist = items[index]
    ArtistCard(
        artist = artist,
        onClick = remember(onArtistClick, artist) { ArtistClickAction(onArtistClick, artist) }
    )
}
