package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.AlbumDetailWire
import com.bravefen.minstrel.models.wire.ArtistDetailWire
import com.bravefen.minstrel.models.wire.ArtistWire
import com.bravefen.minstrel.models.wire.GenreCountWire
import com.bravefen.minstrel.models.wire.PagedAlbumsWire
import com.bravefen.minstrel.models.wire.TrackWire
import com.bravefen.minstrel.models.wire.YearCountWire

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Read-mostly library endpoints: album/track/artist detail, shuffle, genre discovery.
 */
interface LibraryApi {
    /**
     * Retrofit URL-encodes the id, so a slash in it stays inside one path segment.
     */
    @GET("api/tracks/{id}")
    suspend fun getTrack(
        @Path("id") id: String,
    ): TrackWire

    @GET("api/albums/{id}")
    suspend fun getAlbumDetail(
        @Path("id") id: String,
    ): AlbumDetailWire

    /**
     * The artist's tracks, top tracks and similar artists come from their own endpoints below.
     */
    @GET("api/artists/{id}")
    suspend fun getArtistDetail(
        @Path("id") id: String,
    ): ArtistDetailWire

    /** Full tracklist for an artist. */
    @GET("api/artists/{id}/tracks")
    suspend fun getArtistTracks(
        @Path("id") id: String,
    ): List<TrackWire>

    /**
     * The default limit is sent as a query value, so callers that omit it always ask for 100
     * tracks.
     */
    @GET("api/library/shuffle")
    suspend fun shuffleLibrary(
        @Query("limit") limit: Int = 100,
    ): List<TrackWire>

    /** Distinct genre list with album counts. */
    @GET("api/library/genres")
    suspend fun getGenres(): List<GenreCountWire>

    /** Distinct years with album counts. */
    @GET("api/library/years")
    suspend fun getAlbumYears(): List<YearCountWire>

    /** Paged albums for a genre. */
    @GET("api/library/albums")
    suspend fun getAlbumsByGenre(
        @Query("genre") genre: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): PagedAlbumsWire

    /** Paged albums within a year range. */
    @GET("api/library/albums")
    suspend fun getAlbumsByYear(
        @Query("year_from") yearFrom: Int,
        @Query("year_to") yearTo: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): PagedAlbumsWire

    /** Artists similar to the given artist. */
    @GET("api/artists/{id}/similar")
    suspend fun getSimilarArtists(
        @Path("id") id: String,
        @Query("limit") limit: Int = SIMILAR_ARTISTS_LIMIT,
    ): List<ArtistWire>

    /** Top tracks for the artist. */
    @GET("api/artists/{id}/top-tracks")
    suspend fun getArtistTopTracks(
        @Path("id") id: String,
        @Query("limit") limit: Int = TOP_TRACKS_LIMIT,
    ): List<TrackWire>

    /**
     * These constants are the default limits of getSimilarArtists and getArtistTopTracks, so
     * changing one changes every call that omits limit.
     */
    companion object {
        /** Default number of similar artists requested. */
        const val SIMILAR_ARTISTS_LIMIT = 12

        /** Default number of top tracks requested. */
        const val TOP_TRACKS_LIMIT = 5
    }
}
