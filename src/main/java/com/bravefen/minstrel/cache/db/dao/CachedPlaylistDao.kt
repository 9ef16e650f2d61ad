package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedPlaylistDao {

    /**
     * NOCASE only folds ASCII letters, so other letters sort by their codes.
     */
    @Query("SELECT * FROM cached_playlists WHERE system = 0 ORDER BY name COLLATE NOCASE")
    fun observeUserPlaylists(): Flow<List<CachedPlaylistEntity>>

    @Query("SELECT * FROM cached_playlists WHERE system = 1 ORDER BY name COLLATE NOCASE")
    fun observeSystemPlaylists(): Flow<List<CachedPlaylistEntity>>

    @Query("SELECT * FROM cached_playlists ORDER BY name COLLATE NOCASE")
    fun observeAll(): Flow<List<CachedPlaylistEntity>>

    /**
     * The inner join drops playlist tracks with no cached_tracks row. Playlists with no matched
     * tracks get no entry at all, not a zero entry. cachedCount counts every matched track,
     * whatever its status.
     */
    @Query("""
        SELECT cpt.playlistId AS playlistId,
               COUNT(*) AS cachedCount,
               SUM(CASE WHEN ct.status = 'DELETED'  THEN 1 ELSE 0 END) AS deletedCount,
               SUM(CASE WHEN ct.status = 'EVICTED'  THEN 1 ELSE 0 END) AS evictedCount,
               SUM(CASE WHEN ct.status = 'MISSING'  THEN 1 ELSE 0 END) AS missingCount,
               SUM(CASE WHEN ct.status = 'STALE_W1' THEN 1 ELSE 0 END) AS staleCount
          FROM cached_playlist_tracks cpt
          JOIN cached_tracks ct ON ct.id = cpt.trackId
         GROUP BY cpt.playlistId
    """)
    fun observeCachedCounts(): Flow<List<PlaylistCachedCount>>

    @Query("SELECT * FROM cached_playlists WHERE id = :id")
    suspend fun getById(id: String): CachedPlaylistEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<CachedPlaylistEntity>)

    /**
     * Only the given ids are removed; owner and system are not checked.
     */
    @Query("DELETE FROM cached_playlists WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    /** Removes owned playlists that aren't in the fresh list; system rows untouched. */
    @Query("DELETE FROM cached_playlists WHERE owner = :userId AND system = 0 AND id NOT IN (:keepIds)")
    suspend fun deleteOwnedNotIn(userId: String, keepIds: List<String>)

    /** Clear all owned rows (used when the user has zero playlists). */
    @Query("DELETE FROM cached_playlists WHERE owner = :userId AND system = 0")
    suspend fun deleteAllOwned(userId: String)

    /**
     * Atomic full refresh: prune owned rows not in [freshOwnedIds], then upsert
     * everything in [all] (which should be the freshly-fetched owned rows plus
     * existing system rows to preserve).
     */
    @Transaction
    suspend fun replaceList(
        userId: String,
        freshOwnedIds: List<String>,
        all: List<CachedPlaylistEntity>,
    ) {
        // An empty fresh list clears every owned non-system row through deleteAllOwned, so no
        // empty NOT IN list is bound.
        if (freshOwnedIds.isEmpty()) deleteAllOwned(userId)
        else deleteOwnedNotIn(userId, freshOwnedIds)
        // The upsert runs after the prune, inside the same transaction. REPLACE overwrites rows
        // whose id is already present, and system rows survive only if [all] includes them.
        upsertAll(all)
    }
}
