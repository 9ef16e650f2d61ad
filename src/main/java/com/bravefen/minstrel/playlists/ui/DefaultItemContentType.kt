/*
 * Supplies a content-type function that returns null for every item.
 */
package com.bravefen.minstrel.playlists.ui

internal object DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
