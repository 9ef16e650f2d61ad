package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedTrackDao {
    /** Reactive observer of a single track. Emits null while the row is
     * absent and re-emits on cache writes to the table. */
    @Query("SELECT * FROM cached_track WHERE id = :id LIMIT 1")
    fun observeById(id: String): Flow<CachedTrackEntity?>

    /**
     * disc sorts before trackNumber, so disc 1 track 2 comes before disc 2 track 1.
     */
    @Query("SELECT * FROM cached_track WHERE albumId = :albumId ORDER BY disc ASC, trackNumber ASC")
    fun observeByAlbum(albumId: String): Flow<List<CachedTrackEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM cached_track WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): CachedTrackEntity?

    @Query("SELECT * FROM cached_track WHERE id IN (:ids)")
    suspend fun getByIds(ids: List<String>): List<CachedTrackEntity>

    /**
     * Rows with an existing id are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<CachedTrackEntity>)

    /**
     * Ids with no row are ignored.
     */
    @Query("DELETE FROM cached_track WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    /**
     * Ids of tracks whose `cachedAt` is older than [before], up to [limit] rows.
     */
    @Query("SELECT id FROM cached_track WHERE cachedAt < :before LIMIT :limit")
    suspend fun idsStaleBefore(before: Long, limit: Int): List<String>

    /**
     * Substring search over `title`: returns up to [limit] rows where the
     * title contains [q] (case-insensitive).
     */
    @Query("SELECT * FROM cached_track WHERE title LIKE '%' || :q || '%' COLLATE NOCASE LIMIT :limit")
    suspend fun searchByTitle(q: String, limit: Int): List<CachedTrackEntity>

    /** Removes every row. */
    @Query("DELETE FROM cached_tracks")
    suspend fun clear()
}
