/*
 * Item-to-key function that returns null for any item it receives.
 */
package com.bravefen.minstrel.likes.ui

internal object ArtistNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
