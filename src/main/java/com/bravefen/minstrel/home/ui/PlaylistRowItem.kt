package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.PlaylistRef

/**
 * One slot in the Home playlists row. The row mixes three kinds of items:
 * real playlists, local offline pools, and placeholder cards.
 */
public sealed interface PlaylistRowItem {
    public data class Real(val playlist: PlaylistRef) : PlaylistRowItem
    public data class OfflinePool(val kind: OfflinePoolKind) : PlaylistRowItem
    /**
     * Both fields are plain Strings, and nothing here limits variant to a fixed set of values.
     */
    public data class Placeholder(val label: String, val variant: String) : PlaylistRowItem
}
