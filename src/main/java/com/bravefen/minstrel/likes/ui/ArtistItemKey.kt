/*
 * Maps a list index to the key the supplied function derives from that item.
 */
package com.bravefen.minstrel.likes.ui

internal class ArtistItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
