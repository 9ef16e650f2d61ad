/*
 * Holds a single resume-state row. get and observe read only id 1, so an upserted row must carry
 * id 1 for them to see it, while clear deletes every row.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.CachedResumeStateEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedResumeStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: CachedResumeStateEntity)

    @Query("SELECT * FROM cached_resume_state WHERE id = 1")
    suspend fun get(): CachedResumeStateEntity?

    @Query("SELECT * FROM cached_resume_state WHERE id = 1")
    fun observe(): Flow<CachedResumeStateEntity?>

    @Query("DELETE FROM cached_resume_state")
    suspend fun clear()
}
