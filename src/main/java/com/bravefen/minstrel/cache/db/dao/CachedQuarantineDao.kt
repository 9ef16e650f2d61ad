/*
 * Room DAO over the quarantine table. observeAll lists every row, newest flaggedAt first, while
 * the two hidden Flows look only at rows whose reason is 'hidden', matching track ids against the
 * book_id column. Writes replace on key conflict, delete by one or many track ids, or clear the
 * table.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.bravefen.minstrel.cache.db.entities.CachedQuarantineEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedQuarantineDao {
    @Query("SELECT * FROM cached_quarantine ORDER BY flaggedAt DESC")
    fun observeAll(): Flow<List<CachedQuarantineEntity>>

    /** Whether the track has a `hidden` quarantine row. */
    @Query("SELECT EXISTS(SELECT 1 FROM cached_quarantine WHERE book_id = :trackId AND reason = 'hidden')")
    fun observeIsHidden(trackId: String): Flow<Boolean>

    /** Ids of all tracks with a `hidden` quarantine row. */
    @Query("SELECT book_id FROM cached_quarantine WHERE reason = 'hidden'")
    fun observeFlaggedTrackIds(): Flow<List<String>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: CachedQuarantineEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<CachedQuarantineEntity>)

    @Query("DELETE FROM cached_quarantine WHERE book_id = :trackId")
    suspend fun deleteByTrackId(trackId: String)

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM cached_quarantine WHERE book_id IN (:trackIds)")
    suspend fun deleteByTrackIds(trackIds: List<String>)

    @Query("DELETE FROM cached_quarantine")
    suspend fun clear()

    /**
     * Clear and refill share one transaction, so a failing insert undoes the clear; an empty list
     * leaves the table empty.
     */
    @Transaction
    suspend fun replaceAll(rows: List<CachedQuarantineEntity>) {
        clear()
        upsertAll(rows)
    }
}
