package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.CachedHistorySnapshotEntity

import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes the single cached history snapshot row.
 */
@Dao
interface CachedHistorySnapshotDao {
    /** Emits null while no snapshot is stored. */
    @Query("SELECT * FROM cached_history_snapshot WHERE id = 1")
    fun observe(): Flow<CachedHistorySnapshotEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: CachedHistorySnapshotEntity)
}
