package com.bravefen.minstrel.playlists.data

import com.bravefen.minstrel.api.endpoints.AppendTracksRequest
import com.bravefen.minstrel.api.endpoints.PlaylistsApi
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao
import com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.models.PlaylistRef
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import retrofit2.Retrofit

@Singleton
class PlaylistsRepository @Inject constructor(
    private val playlistDao: CachedPlaylistDao,
    private val playlistTrackDao: CachedPlaylistTrackDao,
    private val mutationQueue: MutationQueue,
    private val authController: AuthController,
    retrofit: Retrofit,
) {

    private val api: PlaylistsApi = retrofit.create(PlaylistsApi::class.java)

    /**
     * This emits only after both DAO flows have emitted, then again whenever either one changes.
     */
    fun observeAll(): Flow<List<PlaylistRef>> =
        combine(
            playlistDao.observeAll(),
            playlistDao.observeCachedCounts(),
        ) { rows, countRows -> mergePlaylistsWithCache(rows, countRows) }

    fun observeUserPlaylists(): Flow<List<PlaylistRef>> =
        playlistDao.observeUserPlaylists().map { rows -> rows.map { it.toDomain() } }

    fun observeSystemPlaylists(): Flow<List<PlaylistRef>> =
        playlistDao.observeSystemPlaylists().map { rows -> rows.map { it.toDomain() } }

    /** One-shot lookup of a cached playlist by id. */
    suspend fun getPlaylist(id: String): PlaylistRef? =
        playlistDao.getById(id)?.toDomain()

    /**
     * Pulls the playlist list from the server and stores it in the local cache.
     * Network failures propagate.
     */
    suspend fun refreshList() {
        val response = api.list("all")
        val entities = (response.owned + response.public).map { it.toEntity() }
        // With a signed-in user, replace the list against that user's owned ids;
        // otherwise fall back to plain upsert.
        val userId = authController.currentUser.value?.id
        if (userId != null) {
            // Only owned ids go to replaceList, even though the entities include public playlists.
            playlistDao.replaceList(userId, response.owned.map { it.id }, entities)
        } else {
            playlistDao.upsertAll(entities)
        }
    }

    /** Loads a single playlist + its tracks. Replaces the local track list for that playlist. */
    suspend fun refreshDetail(id: String): PlaylistDetailRef {
        val wire = try {
            api.get(id)
        } catch (e: HttpException) {
            // Server tells us the playlist is gone; drop the local row.
            if (e.code() == 404) playlistDao.deleteByIds(listOf(id))
            // The 404 delete happens before the rethrow, so callers still see the error. Other
            // codes are rethrown without touching the cache.
            throw e
        }
        playlistDao.upsertAll(listOf(wire.toPlaylistEntity()))
        playlistTrackDao.replacePlaylistTracks(
            playlistId = id,
            tracks = wire.tracks.mapNotNull { t ->
                t.trackId?.let { CachedPlaylistTrackEntity(id, it, t.position) }
            },
        )
        return PlaylistDetailRef(
            playlist = wire.toPlaylistRef(),
            tracks = wire.tracks.map { it.toDomain() },
        )
    }

    /** Triggers a system-playlist refresh on the server. Returns the playlist id. */
    suspend fun refreshSystemPlaylist(variant: String): String {
        val response = api.refreshSystem(variant)
        // Refresh the cached list; failures are ignored.
        runCatching { refreshList() }
        return response.playlistId.orEmpty()
    }

    /** Ad-hoc shuffle; tracks not persisted. */
    suspend fun systemShuffle(variant: String): PlaylistDetailRef {
        val wire = api.systemShuffle(variant)
        return PlaylistDetailRef(
            playlist = wire.toPlaylistRef(),
            tracks = wire.tracks.map { it.toDomain() },
        )
    }

    /**
     * Append [trackId] to [playlistId]. Optimistically writes the local cached
     * row so the user sees the addition immediately, then sends it to the
     * server. On an [IOException] the append is enqueued on the mutation queue.
     */
    suspend fun appendTrack(playlistId: String, trackId: String): AppendOutcome {
        // An empty playlist has no max position, so -1 makes the first track land at 0; with a max
        // of 4, the new track goes to 5.
        val nextPosition = (playlistTrackDao.maxPosition(playlistId) ?: -1) + 1
        // The cached row is written before the network call, so it stays visible even if the call
        // fails or throws.
        playlistTrackDao.insertOrIgnore(
            CachedPlaylistTrackEntity(playlistId, trackId, nextPosition),
        )
        return try {
            api.appendTracks(playlistId, AppendTracksRequest(trackIds = listOf(trackId)))
            AppendOutcome.Synced
        } catch (_: IOException) {
            mutationQueue.enqueuePlaylistAppend(playlistId, listOf(trackId))
            AppendOutcome.Queued
        }
    }
}
