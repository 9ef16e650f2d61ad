package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.history.data.HistoryEntry

/**
 * Turns a per-entry key function into an index-based one by looking up items[index].
 */
class HistoryItemKey(
    private val key: (HistoryEntry) -> Any,
    private val items: List<HistoryEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
