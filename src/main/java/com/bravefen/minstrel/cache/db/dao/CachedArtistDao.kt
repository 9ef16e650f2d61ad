/*
 * Declares the Room queries for the cached_artists table, mirroring the album queries: upserts,
 * name-ordered reads and Flows, lookups by id, search, stale-id listing and deletes.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity

import kotlinx.coroutines.flow.Flow

/** Data access for [CachedArtistEntity]. */
@Dao
interface CachedArtistDao {

    /**
     * REPLACE overwrites any existing row whose key conflicts with a row in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<CachedArtistEntity>)

    @Query("SELECT * FROM cached_artists ORDER BY sortName COLLATE NOCASE ASC")
    fun observeAll(): Flow<List<CachedArtistEntity>>

    @Query("SELECT * FROM cached_artists WHERE id = :id")
    suspend fun getById(id: String): CachedArtistEntity?

    @Query("SELECT * FROM cached_artists WHERE id = :id")
    fun observeById(id: String): Flow<CachedArtistEntity?>

    /**
     * Matches q anywhere in sortName, ignoring ASCII case, with results sorted by sortName.
     */
    @Query(
        "SELECT * FROM cached_artists " +
            "WHERE sortName LIKE '%' || :q || '%' COLLATE NOCASE " +
            "ORDER BY sortName COLLATE NOCASE ASC LIMIT :limit",
    )
    suspend fun searchByName(q: String, limit: Int): List<CachedArtistEntity>

    /** Ids of artists last touched before [before], capped at [limit]. */
    @Query("SELECT id FROM cached_artists WHERE fetchedAt < :before LIMIT :limit")
    suspend fun idsStaleBefore(before: Long, limit: Int): List<String>

    /**
     * Room expands :ids into one placeholder per list element.
     */
    @Query("DELETE FROM cached_artists WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    /** Removes every row. */
    @Query("DELETE FROM cached_artists")
    suspend fun clear()
}
