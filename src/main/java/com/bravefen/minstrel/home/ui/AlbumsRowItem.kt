/*
 * Draws one album-row slot from the tile at index: a skeleton placeholder while the tile has no
 * value, otherwise an album card whose click and play actions pass on the album's id.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun LazyItemScope.AlbumsRowItem(
    items: List<HomeTile<*>>,
    index: Int,
    onAlbumClick: (String) -> Unit,
    onPlayAlbum: suspend (String) -> Unit,
) {
    val tile = items[index]
    // The nullable cast turns a null value into null, but a non-null value that is not an AlbumRef
    // throws ClassCastException.
    val album = tile.value as AlbumRef?
    if (album == null) {
        // Placeholder until the tile has an album.
        SkeletonAlbumTile()
    } else {
        AlbumCard(
            album = album,
            onClick = { onAlbumClick(album.id) },
            onPlay = { onPlayAlbum(album.id) },
        )
    }
}
