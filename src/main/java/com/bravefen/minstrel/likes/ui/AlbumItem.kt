/*
 * Draws the album at a list index as an AlbumCard with a click action that reports the album's id,
 * and remembers that action so recomposition reuses it while the callback and album stay the same.
 */
package com.bravefen.minstrel.likes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.library.widgets.AlbumCard
import com.bravefen.minstrel.models.AlbumRef

internal class AlbumItem(
    private val items: List<Any?>,
    private val onAlbumClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast throws if the item at this index is not an AlbumRef, so this list must hold
        // only albums.
        val album = items[index] as AlbumRef
        val onClick = remember(
            onAlbumClick,
            album
        ) {
            AlbumClickAction(
                onAlbumClick = onAlbumClick,
                album = album
            )
        }
        AlbumCard(
            album = album,
            onClick = onClick,
        )
    }
}
