package com.bravefen.minstrel.metadata

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Provides album / artist / track metadata.
 *
 * Each `observe*` returns a cold [Flow] backed by the cache DAOs. When the entity is absent the
 * flow emits `null` and a bounded background fetch is started to fill the cache.
 *
 * Fetches dedupe in-flight work per id and are gated to [GATE_PERMITS] concurrent requests.
 */
@Singleton
class MetadataProvider @Inject constructor(
    private val albumDao: CachedAlbumDao,
    private val artistDao: CachedArtistDao,
    private val trackDao: CachedTrackDao,
    private val libraryRepository: LibraryRepository,
    private val appScope: CoroutineScope,
) {
    /**
     * Each entity kind has its own map, so an album and a track sharing an id string never dedupe
     * against each other.
     */
    private val inFlightAlbums = ConcurrentHashMap<String, Job>()
    private val inFlightArtists = ConcurrentHashMap<String, Job>()
    private val inFlightTracks = ConcurrentHashMap<String, Job>()

    /** Bounds concurrent network fetches. */
    internal val fetchGate = Semaphore(GATE_PERMITS)

    /** Observe an album. Emits null until cached, then the [AlbumRef]. */
    fun observeAlbum(id: String): Flow<AlbumRef?> =
        albumDao.observeById(id)
            .map { it?.toDomain() }
            .onEach { if (it == null) fetchAlbum(id) }

    /** Observe an artist. The id of the artist's first album by sort title (or empty) is passed
     * to the mapper. Emits null until cached. */
    fun observeArtist(id: String): Flow<ArtistRef?> =
        combine(artistDao.observeById(id), albumDao.observeByArtist(id)) { entity, albums ->
            entity?.toDomain(albums.minByOrNull { it.sortTitle }?.id.orEmpty())
        }.onEach { if (it == null) fetchArtist(id) }

    /** Observe a track by its cache id. Emits null until cached, then the [TrackRef]. */
    fun observeTrack(id: String): Flow<TrackRef?> =
        trackDao.observeById(id)
            .map { it?.toDomain() }
            .onEach { if (it == null) fetchTrack(id) }

    /** Force-refresh, regardless of whether the entity is already cached. */
    fun refreshAlbum(id: String): Job = fetchAlbum(id)
    /**
     * A refresh made while a fetch for the same id is running returns that job instead of starting
     * a second request.
     */
    fun refreshArtist(id: String): Job = fetchArtist(id)
    fun refreshTrack(id: String): Job = fetchTrack(id)

    private fun fetchAlbum(id: String): Job =
        launchDeduped(inFlightAlbums, id) { libraryRepository.refreshAlbumDetail(id) }

    private fun fetchArtist(id: String): Job =
        launchDeduped(inFlightArtists, id) { libraryRepository.refreshArtistDetail(id) }

    private fun fetchTrack(id: String): Job =
        launchDeduped(inFlightTracks, id) { libraryRepository.refreshTrack(id) }

    /**
     * Launches [block] keyed by [id], returning the existing job if one is already in flight.
     * The permit is held across the work and released even on cancel/failure; any thrown error,
     * cancellation included, is swallowed and the key cleared.
     */
    private fun launchDeduped(
        inFlight: ConcurrentHashMap<String, Job>,
        id: String,
        block: suspend () -> Unit,
    ): Job = inFlight.computeIfAbsent(id) {
        // Launching in appScope lets the fetch outlive the flow's collector, so it still fills the
        // cache if the observer stops collecting.
        appScope.launch {
            try {
                // The permit is awaited inside the launched job, so a request queued behind the
                // gate is already in the map and repeat calls for that id reuse it.
                fetchGate.withPermit { block() }
            } catch (e: Throwable) {
                // Failures are ignored; the key is cleared so a later request can retry.
            } finally {
                // Removing the key once the job ends lets a later observe or refresh start a new
                // fetch, whether the last one succeeded, failed or was cancelled.
                inFlight.remove(id)
            }
        }
    }

    /**
     * One gate is shared by all three kinds, so at most four fetches run at once in total.
     */
    private companion object {
        /** Concurrent fetches allowed at once. */
        const val GATE_PERMITS = 4
    }
}
