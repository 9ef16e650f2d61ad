/*
 * Derives a key from an index and its item by passing both to the function.
 */
package com.bravefen.minstrel.likes.ui

internal class TrackIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
