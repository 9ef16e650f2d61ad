/*
 * Draws one artist-row slot from the tile at index: a skeleton placeholder while the tile has no
 * value, otherwise an artist card whose click and play actions pass on the artist's id.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.shared.widgets.SkeletonArtistTile

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun LazyItemScope.ArtistsRowItem(
    items: List<HomeTile<*>>,
    index: Int,
    onArtistClick: (String) -> Unit,
    onPlayArtist: suspend (String) -> Unit,
) {
    val tile = items[index]
    // The nullable cast turns a null value into null, but a non-null value that is not an
    // ArtistRef throws ClassCastException.
    val artist = tile.value as ArtistRef?
    if (artist == null) {
        // Placeholder until the tile has an artist.
        SkeletonArtistTile()
    } else {
        ArtistCard(
            artist = artist,
            onClick = { onArtistClick(artist.id) },
            onPlay = { onPlayArtist(artist.id) },
        )
    }
}
