/*
 * Returns null as every index's content type, though it still reads items[idx].
 */
package com.bravefen.minstrel.home.ui

class IndexedNoContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        items[idx]
        return null
    }
}
