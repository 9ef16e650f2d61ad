package com.bravefen.minstrel.home.ui

// Click action bound to one real-playlist item: opens it by id.
internal class OpenPlaylistAction(
    private val onPlaylistClick: (String) -> Unit,
    private val item: PlaylistRowItem,
) : () -> Unit {
    override fun invoke() {
        // The cast throws unless the item is a Real playlist.
        onPlaylistClick((item as PlaylistRowItem.Real).playlist.id)
    }
}
