/*
 * Room DAO for the tracks cached per playlist, keyed by playlistId and read in ascending position
 * order, either as a Flow that re-emits after writes to the table or as a one-shot suspend list.
 * Writes can upsert by key, insert while ignoring duplicates, delete a whole playlist or chosen
 * track ids, or swap a playlist's rows in one call. maxPosition returns the highest position in
 * use, so a new row can be placed after it.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedPlaylistTrackDao {
    @Query("SELECT * FROM cached_playlist_track WHERE playlistId = :playlistId ORDER BY position ASC")
    fun observeByPlaylist(playlistId: String): Flow<List<CachedPlaylistTrackEntity>>

    @Query("SELECT * FROM cached_playlist_track WHERE playlistId = :playlistId ORDER BY position ASC")
    suspend fun getByPlaylist(playlistId: String): List<CachedPlaylistTrackEntity>

    /**
     * REPLACE removes any row that clashes on the primary key or a unique index, then inserts the
     * new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<CachedPlaylistTrackEntity>)

    @Query("DELETE FROM cached_playlist_track WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)

    /** Remove specific tracks (by id) from a playlist. */
    @Query("DELETE FROM cached_playlist_track WHERE playlistId = :playlistId AND trackId IN (:trackIds)")
    suspend fun deleteTracksFromPlaylist(playlistId: String, trackIds: List<String>)

    /** Largest `position` currently in use for the playlist, or `null` if empty. */
    @Query("SELECT MAX(position) FROM cached_playlist_track WHERE playlistId = :playlistId")
    suspend fun maxPosition(playlistId: String): Int?

    /** Insert one row, ignoring duplicates by primary key. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(row: CachedPlaylistTrackEntity)

    /**
     * The delete and the insert share one transaction, so a failing insert rolls the delete back
     * and the old rows stay.
     */
    @Transaction
    suspend fun replacePlaylistTracks(playlistId: String, tracks: List<CachedPlaylistTrackEntity>) {
        deleteByPlaylist(playlistId)
        // An empty list leaves the playlist with no rows; the insert is skipped because there is
        // nothing to write.
        if (tracks.isNotEmpty()) upsertAll(tracks)
    }
}
