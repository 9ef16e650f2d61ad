package com.bravefen.minstrel.home.ui

// Click action bound to one offline-pool item.
internal class PlayPoolAction(
    private val onPlayPool: (OfflinePoolKind) -> Unit,
    private val item: PlaylistRowItem,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the item is an OfflinePool.
        onPlayPool((item as PlaylistRowItem.OfflinePool).kind)
    }
}
