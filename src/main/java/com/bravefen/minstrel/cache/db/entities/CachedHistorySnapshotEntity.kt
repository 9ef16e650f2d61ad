package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Single-row table holding the most recent `HistorySnapshot` as raw JSON.
 *
 * Pinned to a singleton row by `id`.
 */
@Entity(tableName = "cached_history_snapshot")
data class CachedHistorySnapshotEntity(
    @PrimaryKey val id: Int = SINGLETON_ID,
    /** JSON-encoded `HistorySnapshot`. */
    val json: String,
    val updatedAt: Instant = Clock.System.now(),
) {
    companion object {
        /**
         * Entities built with the default id share one primary key, so storing a new snapshot
         * collides with the previous one.
         */
        const val SINGLETON_ID: Int = 1
    }
}
