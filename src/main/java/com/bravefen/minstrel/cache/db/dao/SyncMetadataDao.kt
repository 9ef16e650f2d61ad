package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity

/**
 * Holds the single sync_metadata row (id 0) with the sync cursor and the last sync time.
 */
@Dao
interface SyncMetadataDao {
    /** Null until the first sync has stored a row. */
    @Query("SELECT * FROM sync_metadata WHERE id = 0")
    suspend fun get(): SyncMetadataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: SyncMetadataEntity)
}
