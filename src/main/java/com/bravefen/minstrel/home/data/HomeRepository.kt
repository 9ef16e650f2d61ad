/*
 * Caches the home screen's shelf index and serves each shelf as a live list of tiles. refreshIndex
 * fetches the server index, turns each of the seven ID lists into positioned rows tagged with a
 * section key and entity type, writes them through the DAO, then passes the artist IDs from the
 * three artist shelves to the prewarmer. Each observe method reads one section's cached rows,
 * drops repeated ID lists, and combines a metadata flow per ID into tiles that keep the cached
 * order. The section keys in the companion object link the write path to the read path.
 */
package com.bravefen.minstrel.home.data

import com.bravefen.minstrel.api.endpoints.HomeApi
import com.bravefen.minstrel.api.endpoints.MeApi
import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao
import com.bravefen.minstrel.cache.db.entities.CachedHomeIndexEntity
import com.bravefen.minstrel.metadata.HomeArtistPrewarmer
import com.bravefen.minstrel.metadata.MetadataProvider
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.models.SystemPlaylistsStatus
import com.bravefen.minstrel.models.TrackRef
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import retrofit2.Retrofit

/**
 * Drives the home screen. Two responsibilities:
 *  1. Pull the home index from the server and persist it as ordered ID rows
 *     so the shelves can be shown from the cache.
 *  2. Expose per-shelf Flows that resolve each cached ID against
 *     [MetadataProvider].
 */
@Singleton
class HomeRepository @Inject constructor(
    private val homeIndexDao: CachedHomeIndexDao,
    private val metadataProvider: MetadataProvider,
    private val prewarmer: HomeArtistPrewarmer,
    retrofit: Retrofit,
) {
    /**
     * Both API clients are created once from the injected Retrofit instance and reused for every
     * call on this singleton.
     */
    private val api = retrofit.create(HomeApi::class.java)
    private val meApi = retrofit.create(MeApi::class.java)

    /**
     * Any exception from the MeApi call propagates to the caller, because nothing here catches it.
     */
    suspend fun getSystemPlaylistsStatus(): SystemPlaylistsStatus =
        meApi.getSystemPlaylistsStatus().let {
            // Copies only the in-flight flag, last run time and last error from the response into
            // the app model.
            SystemPlaylistsStatus(it.inFlight, it.lastRunAt, it.lastError)
        }

    /** Recently added albums. */
    fun observeRecentlyAddedAlbums(): Flow<List<HomeTile<AlbumRef>>> =
        observeAlbumSection(SECTION_RECENTLY_ADDED_ALBUMS)

    /** Rediscover albums. */
    fun observeRediscoverAlbums(): Flow<List<HomeTile<AlbumRef>>> =
        observeAlbumSection(SECTION_REDISCOVER_ALBUMS)

    /** Rediscover artists. */
    fun observeRediscoverArtists(): Flow<List<HomeTile<ArtistRef>>> =
        observeArtistSection(SECTION_REDISCOVER_ARTISTS)

    /** Most played tracks. */
    fun observeMostPlayedTracks(): Flow<List<HomeTile<TrackRef>>> =
        observeTrackSection(SECTION_MOST_PLAYED_TRACKS)

    /** Last played artists. */
    fun observeLastPlayedArtists(): Flow<List<HomeTile<ArtistRef>>> =
        observeArtistSection(SECTION_LAST_PLAYED_ARTISTS)

    /** You might like — albums. */
    fun observeYouMightLikeAlbums(): Flow<List<HomeTile<AlbumRef>>> =
        observeAlbumSection(SECTION_YOU_MIGHT_LIKE_ALBUMS)

    /** You might like — artists. */
    fun observeYouMightLikeArtists(): Flow<List<HomeTile<ArtistRef>>> =
        observeArtistSection(SECTION_YOU_MIGHT_LIKE_ARTISTS)

    /** True when at least one index row is cached. */
    suspend fun hasCachedIndex(): Boolean = homeIndexDao.hasAny()

    /** Pull the latest index from the server and persist it as ordered rows. */
    suspend fun refreshIndex() {
        // If this call throws, the method exits before replaceSections, so the rows already in the
        // cache stay as they were.
        val response = api.getHomeIndex()
        // All seven section keys are passed even when a list is empty, so a shelf that comes back
        // empty gets no new rows.
        homeIndexDao.replaceSections(
            sections = ALL_SECTIONS,
            rows = buildList {
                // The entity type string is stored with each row; the read path does not use it,
                // because each shelf already knows which resolver it needs.
                addAll(rowsFor(SECTION_RECENTLY_ADDED_ALBUMS, "album", response.recentlyAddedAlbums))
                addAll(rowsFor(SECTION_REDISCOVER_ALBUMS, "album", response.rediscoverAlbums))
                addAll(rowsFor(SECTION_REDISCOVER_ARTISTS, "artist", response.rediscoverArtists))
                addAll(rowsFor(SECTION_MOST_PLAYED_TRACKS, "track", response.mostPlayedTracks))
                addAll(rowsFor(SECTION_LAST_PLAYED_ARTISTS, "artist", response.lastPlayedArtists))
                addAll(rowsFor(SECTION_YOU_MIGHT_LIKE_ALBUMS, "album", response.youMightLikeAlbums))
                addAll(rowsFor(SECTION_YOU_MIGHT_LIKE_ARTISTS, "artist", response.youMightLikeArtists))
            },
        )
        // Warm metadata for every artist shown on the artist shelves.
        prewarmer.warm(
            response.rediscoverArtists +
                response.lastPlayedArtists +
                response.youMightLikeArtists,
        )
    }

    /**
     * Each ID's position is its index in the server list. For example, ["a","b","c"] becomes
     * positions 0, 1 and 2 under one section. Duplicate IDs are kept as separate rows.
     */
    private fun rowsFor(
        section: String,
        entityType: String,
        ids: List<String>,
    ): List<CachedHomeIndexEntity> =
        ids.mapIndexed { i, id ->
            CachedHomeIndexEntity(
                section = section,
                position = i,
                entityType = entityType,
                entityId = id,
            )
        }

    // ── Reactive resolvers ──────────────────────────────────────────────
    //
    // Room returns List<entity>; we map to ordered list of IDs, then fan out
    // per-id Flows from MetadataProvider and combine them into tiles.

    private fun observeSectionIds(section: String): Flow<List<String>> =
        homeIndexDao.observeBySection(section)
            .map { rows -> rows.map { it.entityId } }
            .distinctUntilChanged()

    /**
     * flatMapLatest cancels the previous combine whenever the ID list changes. The empty check is
     * needed because combine over no flows completes without emitting, so the shelf would never
     * receive an empty list. combine waits until every per-ID flow has emitted once. refs[i] lines
     * up with ids[i]; for example, ids [x, y] give the tiles (x, ref of x) and (y, ref of y).
     */
    private fun observeAlbumSection(section: String): Flow<List<HomeTile<AlbumRef>>> =
        observeSectionIds(section).flatMapLatest { ids ->
            if (ids.isEmpty()) flowOf(emptyList())
            else combine(ids.map { metadataProvider.observeAlbum(it) }) { refs ->
                ids.mapIndexed { i, id -> HomeTile(id, refs[i]) }
            }
        }

    /**
     * Same pattern as the album resolver, but each ID is resolved through observeArtist.
     */
    private fun observeArtistSection(section: String): Flow<List<HomeTile<ArtistRef>>> =
        observeSectionIds(section).flatMapLatest { ids ->
            if (ids.isEmpty()) flowOf(emptyList())
            else combine(ids.map { metadataProvider.observeArtist(it) }) { refs ->
                ids.mapIndexed { i, id -> HomeTile(id, refs[i]) }
            }
        }

    /**
     * Same pattern as the album resolver, but each ID is resolved through observeTrack.
     */
    private fun observeTrackSection(section: String): Flow<List<HomeTile<TrackRef>>> =
        observeSectionIds(section).flatMapLatest { ids ->
            if (ids.isEmpty()) flowOf(emptyList())
            else combine(ids.map { metadataProvider.observeTrack(it) }) { refs ->
                ids.mapIndexed { i, id -> HomeTile(id, refs[i]) }
            }
        }

    /**
     * These values are stored as the section column of the cached rows, so renaming one leaves the
     * rows already cached under the old key unread.
     */
    companion object {
        const val SECTION_RECENTLY_ADDED_ALBUMS = "recently_added_albums"
        const val SECTION_REDISCOVER_ALBUMS = "rediscover_albums"
        const val SECTION_REDISCOVER_ARTISTS = "rediscover_artists"
        const val SECTION_MOST_PLAYED_TRACKS = "most_played_tracks"
        const val SECTION_LAST_PLAYED_ARTISTS = "last_played_artists"
        const val SECTION_YOU_MIGHT_LIKE_ALBUMS = "you_might_like_albums"
        const val SECTION_YOU_MIGHT_LIKE_ARTISTS = "you_might_like_artists"

        /**
         * refreshIndex passes this list to the DAO, so a new section must be added here as well as
         * given rows in refreshIndex.
         */
        val ALL_SECTIONS = listOf(
            SECTION_RECENTLY_ADDED_ALBUMS,
            SECTION_REDISCOVER_ALBUMS,
            SECTION_REDISCOVER_ARTISTS,
            SECTION_MOST_PLAYED_TRACKS,
            SECTION_LAST_PLAYED_ARTISTS,
            SECTION_YOU_MIGHT_LIKE_ALBUMS,
            SECTION_YOU_MIGHT_LIKE_ARTISTS,
        )
    }
}
