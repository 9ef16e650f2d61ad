package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

/**
 * Singleton (id=0) record of the sync cursor and the time of the last
 * sync.
 */
@Entity(tableName = "sync_metadata")
data class SyncMetadataEntity(
    @PrimaryKey val id: Int = 0,
    val cursor: Long = 0L,
    val lastSyncAt: Instant? = null,
)
