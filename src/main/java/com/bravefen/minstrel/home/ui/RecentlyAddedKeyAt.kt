/*
 * Turns a per-tile key function into an index-based one; the index must lie within items.
 */
package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.HomeTile

internal class RecentlyAddedKeyAt(
    private val key: (HomeTile<*>) -> Any,
    private val items: List<HomeTile<*>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
