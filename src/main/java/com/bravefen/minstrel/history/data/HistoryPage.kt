/*
 * Holds one page of play history entries and whether more follow.
 */
package com.bravefen.minstrel.history.data

data class HistoryPage(val entries: List<HistoryEntry>, val hasMore: Boolean)
