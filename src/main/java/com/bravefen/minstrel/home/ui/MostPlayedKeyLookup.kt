package com.bravefen.minstrel.home.ui

// Maps a grid index to the key of the item at that index.
class MostPlayedKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * An index outside items throws; Compose requires returned keys to be unique within the grid.
     */
    override fun invoke(idx: Int): Any = key(items[idx])
}
