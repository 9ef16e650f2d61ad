package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

// Maps an item index to the key of the item at that index.
internal class UserItemKeyOf(
    private val key: (PlaylistRef) -> Any,
    private val items: List<PlaylistRef>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
