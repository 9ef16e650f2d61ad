/*
 * Builds the lazy-grid cell content: each position draws its album's AlbumCard, whose click
 * handler is remembered per callback and album so recompositions reuse one instance.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef

internal fun albumsGridItem(
    items: List<AlbumRef>,
    onAlbumClick: (String) -> Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val album = items[index]
    AlbumCard(
        album = album,
        onClick = remember(onAlbumClick, album) { AlbumClickAction(onAlbumClick, album) },
    )
}
