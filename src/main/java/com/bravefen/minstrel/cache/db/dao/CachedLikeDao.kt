/*
 * Keeps each user's liked entities, keyed by user, entity type and id, and exposes them as Flows.
 * Callers can watch whether one entity is liked, or watch liked ids newest first by likedAt.
 * replaceAllForUser swaps a user's whole set of likes in one transaction.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.bravefen.minstrel.cache.db.entities.CachedLikeEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedLikeDao {

    @Upsert
    suspend fun upsertAll(rows: List<CachedLikeEntity>)

    @Query("DELETE FROM cached_likes WHERE userId = :userId AND entityType = :entityType AND entityId = :entityId")
    suspend fun delete(userId: String, entityType: String, entityId: String)

    @Query("DELETE FROM cached_likes WHERE userId = :userId")
    suspend fun clearForUser(userId: String)

    @Transaction
    suspend fun replaceAllForUser(userId: String, rows: List<CachedLikeEntity>) {
        // Clearing first drops likes missing from rows. The transaction keeps the clear and the
        // refill together, so no commit leaves the user with an empty set between the two steps.
        clearForUser(userId)
        upsertAll(rows)
    }

    @Query("SELECT EXISTS(SELECT 1 FROM cached_likes WHERE userId = :userId AND entityType = :entityType AND entityId = :entityId)")
    fun observeIsLiked(userId: String, entityType: String, entityId: String): Flow<Boolean>

    /**
     * Same as observeLikedIdsOfType with entityType fixed to 'song'.
     */
    @Query("SELECT entityId FROM cached_likes WHERE userId = :userId AND entityType = 'song' ORDER BY likedAt DESC")
    fun observeLikedTrackIds(userId: String): Flow<List<String>>

    @Query("SELECT entityId FROM cached_likes WHERE userId = :userId AND entityType = :entityType ORDER BY likedAt DESC")
    fun observeLikedIdsOfType(userId: String, entityType: String): Flow<List<String>>
}
