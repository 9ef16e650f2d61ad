/*
 * Draws the tile at an index of a recently-added grid. While the tile holds no album it shows a
 * skeleton; otherwise it shows an album card whose click and play callbacks receive the album's
 * id.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile

internal class RecentlyAddedTileContent(
    private val items: List<HomeTile<*>>,
    private val onAlbumClick: (String) -> Unit,
    private val onPlayAlbum: suspend (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val tile = items[index]
        // A non-null value that is not an AlbumRef throws ClassCastException here.
        val album = tile.value as AlbumRef?
        if (album == null) {
            // No album for this tile yet: draw a skeleton in its place.
            SkeletonAlbumTile()
        } else {
            // The remembered lambdas are keyed on the callback and the album, so they are rebuilt
            // only when one of those changes.
            AlbumCard(
                album = album,
                onClick = remember(onAlbumClick, album) { { onAlbumClick(album.id) } },
                onPlay = remember(onPlayAlbum, album) { suspend { onPlayAlbum(album.id) } },
            )
        }
    }
}
