/*
 * Maps a list index to whatever content type the supplied function gives the item there.
 */
package com.bravefen.minstrel.likes.ui

internal class AlbumContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
