package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bravefen.minstrel.cache.db.CacheSource
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * DAO for [AudioCacheIndexEntity].
 */
@Dao
interface AudioCacheIndexDao {

    /**
     * REPLACE removes the conflicting row and writes the new one whole, so lastPlayedAt and
     * cachedAt come from the argument rather than being merged with the stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: AudioCacheIndexEntity)

    @Query("SELECT * FROM audio_cache_index WHERE trackId = :trackId LIMIT 1")
    suspend fun get(trackId: String): AudioCacheIndexEntity?

    @Query("SELECT * FROM audio_cache_index")
    fun observeAll(): Flow<List<AudioCacheIndexEntity>>

    /**
     * SUM over zero rows is NULL, so an empty index returns null, not 0.
     */
    @Query("SELECT SUM(byteSize) FROM audio_cache_index")
    suspend fun totalBytes(): Long?

    @Query("DELETE FROM audio_cache_index WHERE trackId = :trackId")
    suspend fun deleteByTrackId(trackId: String)

    /**
     * This removes index rows only; no audio file on disk is touched by this query.
     */
    @Query("DELETE FROM audio_cache_index")
    suspend fun clear()

    /**
     * Records a playback of a track. Updates lastPlayedAt without
     * changing cachedAt.
     */
    @Query("UPDATE audio_cache_index SET lastPlayedAt = :at WHERE trackId = :trackId")
    suspend fun touchLastPlayed(trackId: String, at: Instant)

    /**
     * Rows with the given [CacheSource] that are candidates for eviction,
     * least recently played (or cached) first.
     */
    @Query(
        """
        SELECT * FROM audio_cache_index
        WHERE cacheSource = :source
        ORDER BY COALESCE(lastPlayedAt, cachedAt) ASC
        LIMIT 50
        """,
    )
    /**
     * Returns at most 50 rows, so freeing more space takes repeated calls after deleting. A
     * never-played row ranks by cachedAt: cached at 100 and never played sorts before last played
     * at 200.
     */
    suspend fun evictionCandidates(
        source: CacheSource,
    ): List<AudioCacheIndexEntity>

    /**
     * Bulk fetch by track ID.
     */
    @Query("SELECT * FROM audio_cache_index WHERE trackId IN (:trackIds)")
    suspend fun getByTrackIds(trackIds: List<String>): List<AudioCacheIndexEntity>

    /**
     * Bulk delete by track ID.
     */
    @Query("DELETE FROM audio_cache_index WHERE trackId IN (:trackIds)")
    suspend fun deleteByTrackIds(trackIds: List<String>)

    /**
     * Track IDs ordered by `lastPlayedAt DESC NULLS LAST`: the most recently
     * played rows first, never-played rows at the end.
     */
    @Query("SELECT trackId FROM audio_cache_index ORDER BY lastPlayedAt DESC NULLS LAST")
    suspend fun trackIdsByRecency(): List<String>

    /**
     * Every cached track's ID.
     */
    @Query("SELECT trackId FROM audio_cache_index")
    suspend fun allCachedTrackIds(): List<String>

    /**
     * Sum of on-disk audio bytes for the given [CacheSource].
     *
     * Returns `null` rather than zero for sources with no cached rows.
     */
    @Query("SELECT SUM(byteSize) FROM audio_cache_index WHERE cacheSource = :source")
    suspend fun bytesBySource(source: CacheSource): Long?
}
