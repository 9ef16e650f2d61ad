/*
 * A function that ignores its argument and returns null for every item, null included.
 */
package com.bravefen.minstrel.library.ui

internal object AlbumGridNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
