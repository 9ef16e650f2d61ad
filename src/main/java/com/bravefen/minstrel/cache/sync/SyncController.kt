package com.bravefen.minstrel.cache.sync

import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.api.endpoints.SyncApi
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao
import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity
import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity
import com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.models.wire.SyncAlbumWire
import com.bravefen.minstrel.models.wire.SyncArtistWire
import com.bravefen.minstrel.models.wire.SyncTrackWire
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Wires /api/sync into Room + the session/connectivity Flows.
 *
 * The mutex prevents overlapping sync calls: a call made while a sync is running returns
 * immediately instead of starting a second writer.
 *
 * [syncSafe] suspends until [sync] returns rather than running in a detached scope, so its
 * caller knows when the cache has been updated.
 *
 * Errors are swallowed by design (sync is best-effort): we keep the existing cache, surface a
 * tooltip via [lastSyncError], and leave the cursor untouched so the next trigger retries from
 * the same point.
 *
 * Triggers:
 *  - A non-null session cookie from [AuthStore.getSessionCookie] (each distinct value)
 *  - The internal [networkStatus] listener, when the server health changes to Healthy
 *  - Direct calls to [syncSafe]
 *
 * This controller only writes metadata.
 */
@Singleton
class SyncController @Inject constructor(
    private val syncMetadataDao: SyncMetadataDao,
    private val artistDao: CachedArtistDao,
    private val albumDao: CachedAlbumDao,
    private val trackDao: CachedTrackDao,
    private val authStore: AuthStore,
    /** Collects from authStore + networkStatus and fires [syncSafe]. */
    private val scope: CoroutineScope,
    networkStatus: NetworkStatusController,
    retrofit: Retrofit,
) {

    private val api: SyncApi = retrofit.create(SyncApi::class.java)
    private val mutex = Mutex()

    private val _lastSyncError = MutableStateFlow<String?>(null)

    /** Most recent sync failure surfaced as a short tooltip string, or null after a clean sync
     *  or until the first one runs. */
    val lastSyncError: StateFlow<String?> = _lastSyncError.asStateFlow()

    init {
        // session → sync whenever a new non-null session cookie appears
        scope.launch {
            authStore.sessionCookie
                .filterNotNull()
                .distinctUntilChanged()
                .collect { syncSafe() }
        }
        // networkStatus → sync whenever the server health changes to Healthy.
        scope.launch {
            networkStatus.state
                .map { it == ServerHealth.Healthy }
                .distinctUntilChanged()
                .filter { it }
                .collect { syncSafe() }
        }
    }

    /** Best-effort entry point. Swallows errors so callers don't need try/catch, and writes
     *  the message into [lastSyncError] so the UI can show a tooltip. If a sync is already
     *  running, returns immediately without syncing again. */
    suspend fun syncSafe() {
        // tryLock rather than lock, so a trigger that arrives mid-sync is dropped, not queued
        // behind the running one.
        if (!mutex.tryLock()) return
        try {
            runCatching { sync() }
                .onSuccess { _lastSyncError.value = null }
                .onFailure { _lastSyncError.value = ErrorCopy.fromThrowable(it) }
        } finally {
            // Unlocking in finally keeps later triggers from being locked out if
            // ErrorCopy.fromThrowable throws.
            mutex.unlock()
        }
    }

    private suspend fun sync() {
        val prior = syncMetadataDao.get()
        // With no metadata row yet, cursor 0 asks for a full snapshot.
        val sinceCursor = prior?.cursor ?: 0L
        val response = api.sync(sinceCursor)

        // Any other error status throws, so syncSafe records it in lastSyncError and the cursor
        // stays as it was.
        when (response.code()) {
            HTTP_OK -> {
                // A 200 with no body returns without touching the cursor or lastSyncAt.
                val body = response.body() ?: return
                applyDeltas(body.upserts.artist, body.upserts.album, body.upserts.track)
                // Deletes run after upserts, so an id present in both lists ends up deleted.
                applyDeletes(body.deletes.artist, body.deletes.album, body.deletes.track)
                // The cursor is saved only after upserts and deletes have run, so a throw in
                // either replays the same delta from the old cursor next time.
                syncMetadataDao.upsert(
                    SyncMetadataEntity(
                        id = 0,
                        cursor = body.cursor,
                        lastSyncAt = Clock.System.now(),
                    ),
                )
            }

            HTTP_NO_CONTENT -> {
                // Cursor unchanged but lastSyncAt advances.
                touchLastSyncAt(sinceCursor)
            }

            HTTP_GONE -> {
                // Cursor invalidated. Reset it and resync from cursor=0.
                wipeAndRetry()
            }

            else -> if (!response.isSuccessful) throw HttpException(response)
        }
    }

    private suspend fun applyDeltas(
        artists: List<SyncArtistWire>,
        albums: List<SyncAlbumWire>,
        tracks: List<SyncTrackWire>,
    ) {
        // Empty lists skip the DAO call entirely.
        if (artists.isNotEmpty()) artistDao.upsertAll(artists.map { it.toEntity() })
        if (albums.isNotEmpty()) albumDao.upsertAll(albums.map { it.toEntity() })
        if (tracks.isNotEmpty()) trackDao.upsertAll(tracks.map { it.toEntity() })
    }

    private suspend fun applyDeletes(
        artistIds: List<String>,
        albumIds: List<String>,
        trackIds: List<String>,
    ) {
        if (artistIds.isNotEmpty()) artistDao.deleteByIds(artistIds)
        if (albumIds.isNotEmpty()) albumDao.deleteByIds(albumIds)
        if (trackIds.isNotEmpty()) trackDao.deleteByIds(trackIds)
    }

    private suspend fun touchLastSyncAt(cursor: Long) {
        syncMetadataDao.upsert(
            SyncMetadataEntity(
                id = 0,
                cursor = cursor,
                lastSyncAt = Clock.System.now(),
            ),
        )
    }

    private suspend fun wipeAndRetry() {
        // Overwrite the metadata row with cursor = 0 so the retry asks for a full snapshot
        // from scratch.
        syncMetadataDao.upsert(
            SyncMetadataEntity(
                id = 0,
                cursor = 0L,
                lastSyncAt = null,
            ),
        )
        // The full snapshot lists only what still exists, so rows deleted on the server since the
        // lost cursor go with the rest of the library cache here.
        artistDao.clear()
        albumDao.clear()
        trackDao.clear()
        // This retry runs while syncSafe still holds the mutex; the lock is taken only in
        // syncSafe, so nothing locks again here.
        sync()
    }

    private companion object {
        const val HTTP_OK = 200
        const val HTTP_NO_CONTENT = 204
        const val HTTP_GONE = 410
    }
}

// Wire → cache entity mappers; the trailing entity field keeps its default.

private fun SyncArtistWire.toEntity() = CachedArtistEntity(
    id = id,
    name = name,
    sortName = sortName,
    mbid = mbid,
    artistThumbPath = artistThumbPath,
    artistFanartPath = artistFanartPath,
)

/**
 * Fields are passed by name, so the mapping does not depend on the entity's parameter order.
 */
private fun SyncAlbumWire.toEntity() = CachedAlbumEntity(
    id = id,
    artistId = artistId,
    title = title,
    sortTitle = sortTitle,
    releaseDate = releaseDate,
    coverPath = coverArtPath,
    mbid = mbid,
)

/**
 * The wire's `missing` flag is stored as sent, so the sync decides whether a cached track is
 * marked missing.
 */
private fun SyncTrackWire.toEntity() = CachedTrackEntity(
    id = id,
    albumId = albumId,
    artistId = artistId,
    title = title,
    durationMs = durationMs,
    trackNumber = trackNumber,
    discNumber = discNumber,
    filePath = filePath,
    fileFormat = fileFormat,
    genre = genre,
    missing = missing,
)
