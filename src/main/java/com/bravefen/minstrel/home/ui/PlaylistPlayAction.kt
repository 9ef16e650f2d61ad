package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.PlaylistRef

// Suspend play action bound to one real-playlist item.
internal class PlaylistPlayAction(
    private val onPlayPlaylist: suspend (PlaylistRef) -> Unit,
    private val item: PlaylistRowItem,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The cast throws unless the item is Real, failing inside the caller's coroutine.
        onPlayPlaylist((item as PlaylistRowItem.Real).playlist)
    }
}
