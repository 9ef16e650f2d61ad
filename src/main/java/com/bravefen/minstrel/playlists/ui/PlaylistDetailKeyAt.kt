/*
 * Maps a list index to the key of the item at that index, using the given key function.
 */
package com.bravefen.minstrel.playlists.ui

private class PlaylistDetailKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
