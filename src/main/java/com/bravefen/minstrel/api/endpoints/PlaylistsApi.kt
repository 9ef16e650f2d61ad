/*
 * Declares Retrofit suspend calls for playlists: listing them, fetching one playlist's detail,
 * appending tracks to it, and refreshing or shuffling a server-side system playlist. The calls are
 * independent and share no state.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.PlaylistDetailWire
import com.bravefen.minstrel.models.wire.PlaylistsListWire
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaylistsApi {
    /**
     * The kind query parameter is always sent, and is "all" when the caller gives no value.
     */
    @GET("api/playlists")
    suspend fun list(@Query("kind") kind: String = "all"): PlaylistsListWire

    @GET("api/playlists/{id}")
    suspend fun get(@Path("id") id: String): PlaylistDetailWire

    /**
     * This call returns nothing, so success is judged only by the HTTP status.
     */
    @POST("api/playlists/{id}/tracks")
    suspend fun appendTracks(
        @Path("id") id: String,
        @Body body: AppendTracksRequest,
    )

    /** POST /api/playlists/system/{kind}/refresh — asks the server to refresh a system playlist. */
    @POST("api/playlists/system/{kind}/refresh")
    suspend fun refreshSystem(@Path("kind") variant: String): RefreshSystemResponse

    /** GET /api/playlists/system/{kind}/shuffle — shuffled contents of a system playlist. */
    @GET("api/playlists/system/{kind}/shuffle")
    suspend fun systemShuffle(@Path("kind") variant: String): PlaylistDetailWire
}
