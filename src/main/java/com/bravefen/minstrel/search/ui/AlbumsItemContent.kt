/*
 * Renders one album card for a lazy-list slot. It looks up the album by index and builds a click
 * action that reports the album's id. It then hands both to the card.
 */
package com.bravefen.minstrel.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef

class AlbumsItemContent(
    private val items: List<AlbumRef>,
    private val onAlbumClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, so the list must match the slot count it is drawn with.
        val album = items[index]
        // The click action is kept across recompositions until the callback or album changes.
        val onClick = remember(onAlbumClick, album) { AlbumClickAction(onAlbumClick, album) }
        AlbumCard(album, onClick)
    }
}
