/*
 * Renders the playlists-row entry at a given index, choosing an offline-pool card, a playlist card
 * or a placeholder card by the item's variant. Each callback is wrapped in a lambda remembered on
 * the callback and the item, so a card keeps the same lambda across recompositions until one of
 * them changes. The offline flag applies to every real playlist card and only changes whether play
 * is enabled and whether the card is greyed.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.playlists.widgets.OfflinePoolCard
import com.bravefen.minstrel.playlists.widgets.PlaylistCard
import com.bravefen.minstrel.playlists.widgets.PlaylistPlaceholderCard

internal class PlaylistsRowItemContent(
    private val items: List<PlaylistRowItem>,
    private val onPlayPool: (PlaylistRowItem.OfflinePool) -> Unit,
    private val offline: Boolean,
    private val onPlaylistClick: (PlaylistRowItem.Real) -> Unit,
    private val onPlayPlaylist: suspend (PlaylistRowItem.Real) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        when (val item = items[index]) {
            is PlaylistRowItem.OfflinePool -> OfflinePoolCard(
                label = item.kind.label,
                icon = iconForPool(item.kind),
                onPlay = remember(onPlayPool, item) { { onPlayPool(item) } },
            )
            is PlaylistRowItem.Real -> PlaylistCard(
                playlist = item.playlist,
                onClick = remember(onPlaylistClick, item) { { onPlaylistClick(item) } },
                onPlay = remember(onPlayPlaylist, item) { suspend { onPlayPlaylist(item) } },
                playEnabled = item.playlist.trackCount > 0 && !(offline && item.playlist.unavailableOffline),
                greyed = offline && item.playlist.unavailableOffline,
            )
            is PlaylistRowItem.Placeholder -> PlaylistPlaceholderCard(
                label = item.label,
                variant = item.variant,
            )
        }
    }
}
