/*
 * Maps a list index to the content type of the item at that index, using the given contentType
 * function.
 */
package com.bravefen.minstrel.playlists.ui

internal class PlaylistDetailContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
