/*
 * A key function that returns null for every item it is given.
 */
package com.bravefen.minstrel.playlists.ui

internal object PlaylistDetailNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
