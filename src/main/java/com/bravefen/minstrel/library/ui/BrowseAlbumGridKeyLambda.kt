/*
 * Turns an item key function into an index lookup over items.
 */
package com.bravefen.minstrel.library.ui

class BrowseAlbumGridKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
