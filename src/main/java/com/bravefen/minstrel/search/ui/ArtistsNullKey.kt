/*
 * A key function that returns null for every item it receives.
 */
package com.bravefen.minstrel.search.ui

object ArtistsNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
