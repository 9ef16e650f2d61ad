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
    @Query("SELECT * FROM cached_playlists WHERE systemVariant IS NULL ORDER BY name COLLATE NOCASE")
    fun observeUserPlaylists(): Flow<List<CachedPlaylistEntity>>

    @Query("SELECT * FROM cached_playlists WHERE systemVariant IS NOT NULL ORDER BY name COLLATE NOCASE")
    fun observeSystemPlaylists(): Flow<List<CachedPlaylistEntity>>

    @Query("SELECT * FROM cached_playlists ORDER BY name COLLATE NOCASE")
    fun observeAll(): Flow<List<CachedPlaylistEntity>>

    /**
     * The inner join drops playlist tracks with no audio_cache_index row. Playlists with no cached
     * tracks get no entry at all, not a zero entry.
     */
    @Query("""
        SELECT cpt.playlistId AS playlistId,
               COUNT(*) AS cachedCount
          FROM cached_playlist_tracks cpt
          JOIN audio_cache_index aci ON aci.trackId = cpt.trackId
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
    @Query("DELETE FROM cached_playlists WHERE userId = :userId AND systemVariant IS NULL AND id NOT IN (:keepIds)")
    suspend fun deleteOwnedNotIn(userId: String, keepIds: List<String>)

    /** Clear all owned rows (used when the user has zero playlists). */
    @Query("DELETE FROM cached_playlists WHERE userId = :userId AND systemVariant IS NULL")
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
