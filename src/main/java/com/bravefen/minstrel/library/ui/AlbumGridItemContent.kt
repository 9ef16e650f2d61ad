/*
 * Draws the grid cell at an index as an AlbumCard, giving it a click handler built from the album
 * and the callback and remembered across recompositions.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef

internal class AlbumGridItemContent(
    private val items: List<Any>,
    private val onAlbumClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every item reached here must be an AlbumRef, or this cast throws a ClassCastException.
        val album = items[index] as AlbumRef
        // Reuse the click handler until the callback or the album changes
        val onClick = remember(onAlbumClick, album) { AlbumClickHandler(onAlbumClick, album) }
        AlbumCard(album = album, onClick = onClick)
    }
}
