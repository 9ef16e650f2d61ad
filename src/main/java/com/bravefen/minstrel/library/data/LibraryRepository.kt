package com.bravefen.minstrel.library.data

import com.bravefen.minstrel.api.endpoints.LibraryApi
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.models.AlbumDetailRef
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistDetailRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import retrofit2.Retrofit

/**
 * Facade over the local Room cache and the remote library API.
 * `refresh*` calls pull from the API and upsert into the cache.
 */
@Singleton
class LibraryRepository @Inject constructor(
    private val artistDao: CachedArtistDao,
    private val albumDao: CachedAlbumDao,
    private val trackDao: CachedTrackDao,
    retrofit: Retrofit,
) {
    /**
     * Created once, because the repository is a singleton.
     */
    private val api = retrofit.create(LibraryApi::class.java)

    fun observeArtists(): Flow<List<ArtistRef>> {
        // Re-emits whenever either table changes. Nothing is emitted until both DAO flows have
        // produced a first value.
        return combine(artistDao.observeAll(), albumDao.observeAll()) { artists, albums ->
            // Representative album id per artist: the one with the
            // lexically-first sort title, or "" when the artist has none.
            val firstAlbumByArtist = albums
                .groupBy { it.artistId }
                .mapValues { (_, list) ->
                    list.minByOrNull { it.sortTitle }?.id.orEmpty()
                }
            // Artists with no cached albums are absent from the grouping, so the lookup yields
            // null and falls back to "" here. groupBy never produces an empty group.
            artists.map { it.toDomain(firstAlbumByArtist[it.id].orEmpty()) }
        }
    }

    fun observeAlbums(): Flow<List<AlbumRef>> =
        albumDao.observeAll().map { list -> list.map { it.toDomain() } }

    fun observeAlbumsForArtist(artistId: String): Flow<List<AlbumRef>> =
        albumDao.observeByArtist(artistId).map { list -> list.map { it.toDomain() } }

    fun observeTracksForAlbum(albumId: String): Flow<List<TrackRef>> =
        trackDao.observeByAlbum(albumId).map { list -> list.map { it.toDomain() } }

    /**
     * Reads only the cache and returns null when the artist isn't stored yet. Call
     * refreshArtistDetail to fetch it.
     */
    suspend fun getArtist(id: String): ArtistRef? =
        artistDao.getById(id)?.toDomain()

    suspend fun getAlbum(id: String): AlbumRef? =
        albumDao.getById(id)?.toDomain()

    suspend fun getTrack(id: String): TrackRef? =
        trackDao.getById(id)?.toDomain()

    /**
     * Hit the detail endpoint, upsert the artist + its albums into Room,
     * and return a fully-populated [ArtistDetailRef]. Throws on
     * network failure.
     */
    suspend fun refreshArtistDetail(id: String): ArtistDetailRef {
        // The network call comes before any write, so if it throws, the cache is left unchanged.
        val dto = api.getArtistDetail(id)
        // Artist header and albums are upserted as two separate batches.
        artistDao.upsertAll(listOf(dto.toArtistEntity()))
        albumDao.upsertAll(dto.albums.map { it.toEntity() })
        // Built from the response rather than re-read from Room, so the caller gets the server's
        // data directly.
        return ArtistDetailRef(
            artist = ArtistRef(dto.id, dto.name, dto.sortName, dto.albumCount, dto.coverUrl),
            albums = dto.albums.map { it.toDomain() },
        )
    }

    /**
     * Fetch of an artist's full track list. Doesn't cache.
     */
    suspend fun fetchArtistTracks(id: String): List<TrackRef> =
        api.getArtistTracks(id).map { it.toDomain() }

    /**
     * Pull the artists the server reports as similar to the given one.
     */
    suspend fun fetchSimilarArtists(id: String): List<ArtistRef> =
        api.getSimilarArtists(id).map { it.toDomain() }

    /**
     * Pull top-played tracks for an artist.
     */
    suspend fun fetchArtistTopTracks(id: String): List<TrackRef> =
        api.getArtistTopTracks(id).map { it.toDomain() }

    /**
     * Hit the detail endpoint, cache the album header + tracks,
     * return the Ref.
     */
    suspend fun refreshAlbumDetail(id: String): AlbumDetailRef {
        // Fetched before either upsert, so a network failure writes nothing.
        val dto = api.getAlbumDetail(id)
        albumDao.upsertAll(listOf(dto.toAlbumEntity()))
        trackDao.upsertAll(dto.tracks.map { it.toEntity() })
        // Built straight from the response; the cached rows are not read back.
        return AlbumDetailRef(
            album = AlbumRef(
                id = dto.id, title = dto.title, artistId = dto.artistId,
                sortTitle = dto.sortTitle, artistName = dto.artistName, year = dto.year,
                trackCount = dto.trackCount, durationSec = dto.durationSec,
                coverUrl = dto.coverUrl,
            ),
            tracks = dto.tracks.map { it.toDomain() },
        )
    }

    /**
     * Fetch a single track and cache it.
     */
    suspend fun refreshTrack(id: String) {
        val dto = api.getTrack(id)
        // Returns nothing; the updated row reaches callers through the observe* flows that watch
        // this table.
        trackDao.upsertAll(listOf(dto.toEntity()))
    }

    /**
     * Pull a one-shot shuffled track list. Doesn't cache — random by
     * definition, no point.
     */
    suspend fun shuffleLibrary(limit: Int = SHUFFLE_DEFAULT_LIMIT): List<TrackRef> =
        api.shuffleLibrary(limit).map { it.toDomain() }

    /**
     * Genres with their track counts.
     */
    suspend fun genres(): List<GenreCount> =
        api.getGenres().map { GenreCount(it.genre, it.trackCount) }

    /** Distinct release years with album counts. */
    suspend fun albumYears(): List<YearCount> =
        api.getAlbumYears().map { YearCount(it.year, it.albumCount) }

    suspend fun albumsByGenre(genre: String, limit: Int, offset: Int): AlbumPage {
        val dto = api.getAlbumsByGenre(genre, limit, offset)
        return AlbumPage(dto.items.map { it.toDomain() }, dto.total)
    }

    // A single year is requested as a one-year range.
    suspend fun albumsByYear(year: Int, limit: Int, offset: Int): AlbumPage {
        // The same year is passed as both range bounds, e.g. 1999 becomes 1999..1999.
        val dto = api.getAlbumsByYear(year, year, limit, offset)
        return AlbumPage(dto.items.map { it.toDomain() }, dto.total)
    }

    private companion object {
        /** Default shuffle budget in tracks. */
        const val SHUFFLE_DEFAULT_LIMIT = 100
    }
}
