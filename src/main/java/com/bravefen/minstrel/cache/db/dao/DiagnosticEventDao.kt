/*
 * Stores diagnostic events as rows ordered by id. insert returns the new row id and, with ABORT,
 * throws on a key clash. takeBatch reads the lowest ids first and deleteByIds removes chosen ids.
 * trimToNewest bounds the table: with ids 1 to 10, trimToNewest(3) deletes ids 1 to 7.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity

@Dao
interface DiagnosticEventDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(row: DiagnosticEventEntity): Long

    @Query("SELECT COUNT(*) FROM diagnostic_event")
    suspend fun count(): Int

    @Query("SELECT * FROM diagnostic_event ORDER BY id ASC LIMIT :limit")
    suspend fun takeBatch(limit: Int): List<DiagnosticEventEntity>

    @Query("DELETE FROM diagnostic_event WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM diagnostic_event")
    suspend fun clear()

    /** Keeps only the [keep] rows with the highest ids. */
    @Query("DELETE FROM diagnostic_event WHERE id NOT IN (SELECT id FROM diagnostic_event ORDER BY id DESC LIMIT :keep)")
    suspend fun trimToNewest(keep: Int)
}
