/*
 * Item key function that returns null for every item it is given.
 */
package com.bravefen.minstrel.library.ui

object BrowseAlbumGridKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
