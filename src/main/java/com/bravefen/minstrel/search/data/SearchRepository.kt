/*
 * Answers a text search from either the server or the local cache, choosing between them by the
 * server-health state read once at the start of each call. The remote path maps the server's
 * grouped artist, album and track items to domain models. The local path queries the three cache
 * DAOs. The returned outcome's localOnly flag tells callers which path ran.
 */
package com.bravefen.minstrel.search.data

import com.bravefen.minstrel.api.endpoints.SearchApi
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.models.SearchResponseRef
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchRepository @Inject constructor(
    retrofit: Retrofit,
    private val serverHealth: NetworkStatusController,
    private val trackDao: CachedTrackDao,
    private val albumDao: CachedAlbumDao,
    private val artistDao: CachedArtistDao,
) {

    private val api = retrofit.create(SearchApi::class.java)

    /**
     * Run the query against the server when it is healthy or unstable;
     * fall back to a local cache query when offline or the server is down.
     */
    suspend fun search(query: String): SearchOutcome = when (serverHealth.state.value) {
        // Unstable still goes to the server, and remoteSearch catches nothing, so a network
        // failure here reaches the caller instead of falling back to the cache.
        ServerHealth.Healthy, ServerHealth.Unstable ->
            SearchOutcome(response = remoteSearch(query), localOnly = false)

        ServerHealth.Offline, ServerHealth.ServerDown ->
            SearchOutcome(response = localSearch(query), localOnly = true)
    }

    private suspend fun remoteSearch(query: String): SearchResponseRef {
        val wire = api.search(query)
        return SearchResponseRef(
            artists = wire.artists.items.map { it.toDomain() },
            albums = wire.albums.items.map { it.toDomain() },
            tracks = wire.tracks.items.map { it.toDomain() },
        )
    }

    /**
     * Each kind is capped separately at LOCAL_SEARCH_LIMIT, so with the limit at 20 a fallback
     * search returns at most 60 results in total; the matching rules live in the DAO queries.
     */
    private suspend fun localSearch(query: String): SearchResponseRef = SearchResponseRef(
        artists = artistDao.searchByName(query, LOCAL_SEARCH_LIMIT).map { it.toDomain() },
        albums = albumDao.searchByTitle(query, LOCAL_SEARCH_LIMIT).map { it.toDomain() },
        tracks = trackDao.searchByTitle(query, LOCAL_SEARCH_LIMIT).map { it.toDomain() },
    )
}
