package com.bravefen.minstrel.home.ui

// Maps a list index to the key of the item at that index.
class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The key sees both position and item; keys must stay unique across the list.
     */
    override fun invoke(idx: Int): Any = key(idx, items[idx])
}
