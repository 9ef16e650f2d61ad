/*
 * Queues pending mutations, which are read back with the lowest id first and deleted one by one.
 * recordAttempt increments a row's attempt count and stamps the time of that attempt.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Dao
interface CachedMutationDao {

    /**
     * Returns the new row's id, which is the key that delete and recordAttempt take.
     */
    @Insert
    suspend fun insert(row: CachedMutationEntity): Long

    @Query("SELECT COUNT(*) FROM cached_mutations")
    fun observePendingCount(): Flow<Int>

    @Query("SELECT * FROM cached_mutations ORDER BY id ASC")
    suspend fun getAll(): List<CachedMutationEntity>

    @Query("DELETE FROM cached_mutations WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("UPDATE cached_mutations SET attempts = attempts + 1, lastAttemptAt = :at WHERE id = :id")
    suspend fun recordAttempt(id: Long, at: Instant)

    @Query("DELETE FROM cached_mutations")
    suspend fun clear()
}
