package com.bravefen.minstrel.history.ui

import com.bravefen.minstrel.history.data.HistoryEntry

/**
 * Turns a per-entry content-type function into an index-based one by looking up items[index].
 */
class HistoryItemContentType(
    private val contentType: (HistoryEntry) -> Any?,
    private val items: List<HistoryEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
