/*
 * Declares the queries for the cached_album table: a bulk upsert, reads and searches, and eviction
 * that never removes an album protected by a pin. idsStaleBefore picks eviction candidates oldest
 * first and deleteByIds removes them. Both queries apply the same three pin rules, so a candidate
 * list can be passed straight to the delete.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedAlbumDao {

    // ── Write ─────────────────────────────────────────────────────────────────

    @Upsert
    suspend fun upsertAll(rows: List<CachedAlbumEntity>)

    // ── Delete (eviction) ─────────────────────────────────────────────────────

    /**
     * Delete specific albums by id, skipping pinned albums and albums
     * locked by a pinned track.
     */
    @Query(
        """
        DELETE FROM cached_album
         WHERE id IN (:ids)
           AND id NOT IN (SELECT id FROM pinned_album)
           AND id NOT IN (
             SELECT DISTINCT al.id
               FROM cached_album al
               JOIN pinned_track pt ON pt.artist = al.artist
                                    AND pt.album  = al.name
           )
           AND id NOT IN (
             SELECT DISTINCT ct.album_id
               FROM cached_track ct
               JOIN pinned_track pt ON pt.id = ct.id
              WHERE ct.album_id IS NOT NULL
           )
        """)
    /**
     * Protected ids in the list are skipped silently, not reported. The ct.album_id IS NOT NULL
     * filter matters: if that subquery returned a NULL, NOT IN would be unknown for every row and
     * nothing would be deleted.
     */
    suspend fun deleteByIds(ids: List<String>)

    /**
     * Returns album ids whose `fetched_at` is older than [before],
     * ordered oldest first. Pinned albums and pin-locked albums are
     * excluded from the SELECT directly.
     */
    @Query(
        """
        SELECT id
          FROM cached_album
         WHERE fetched_at < :before
           AND id NOT IN (SELECT id FROM pinned_album)
           AND id NOT IN (
             SELECT DISTINCT al.id
               FROM cached_album al
               JOIN pinned_track pt ON pt.artist = al.artist
                                    AND pt.album  = al.name
           )
           AND id NOT IN (
             SELECT DISTINCT ct.album_id
               FROM cached_track ct
               JOIN pinned_track pt ON pt.id = ct.id
              WHERE ct.album_id IS NOT NULL
           )
         ORDER BY fetched_at ASC
         LIMIT :limit
        """)
    /**
     * The cutoff is strict: with before = 1000, an album fetched at 999 qualifies and one fetched
     * at 1000 does not.
     */
    suspend fun idsStaleBefore(before: Long, limit: Int): List<String>

    // ── Read ──────────────────────────────────────────────────────────────────

    @Query("SELECT * FROM cached_album ORDER BY name COLLATE NOCASE ASC")
    fun observeAll(): Flow<List<CachedAlbumEntity>>

    /**
     * Emits null for as long as no album has this id.
     */
    @Query("SELECT * FROM cached_album WHERE id = :id")
    fun observeById(id: String): Flow<CachedAlbumEntity?>

    @Query("SELECT * FROM cached_album WHERE id = :id")
    suspend fun getById(id: String): CachedAlbumEntity?

    @Query("SELECT * FROM cached_album WHERE artistId = :artistId ORDER BY name COLLATE NOCASE ASC")
    fun observeByArtist(artistId: String): Flow<List<CachedAlbumEntity>>

    @Query(
        "SELECT * FROM cached_album " +
        "WHERE name LIKE '%' || :q || '%' COLLATE NOCASE " +
        "ORDER BY name COLLATE NOCASE ASC " +
        "LIMIT :limit",
    )
    /**
     * Matches q anywhere in the name, ignoring case. Any % or _ inside q acts as a LIKE wildcard
     * rather than a literal character.
     */
    suspend fun searchByTitle(q: String, limit: Int): List<CachedAlbumEntity>

    /** Removes every row. */
    @Query("DELETE FROM cached_albums")
    suspend fun clear()
}
