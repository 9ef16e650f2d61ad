package com.bravefen.minstrel.history.data

import com.bravefen.minstrel.models.TrackRef

/**
 * Domain types for [HistoryRepository].
 */
data class HistoryEntry(val id: String, val playedAt: String, val track: TrackRef)
