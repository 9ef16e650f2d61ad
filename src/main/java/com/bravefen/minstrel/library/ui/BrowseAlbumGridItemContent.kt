/*
 * Draws the album at a grid index as an AlbumCard that reports the album's id to onAlbumClick when
 * tapped.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef

class BrowseAlbumGridItemContent(private val items: List<AlbumRef>, private val onAlbumClick: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val album = items[index]

        // Each click lambda captures its own album, not the index.
        AlbumCard(album = album, onClick = { onAlbumClick(album.id) })
    }
}
