/*
 * Retrofit generates the implementation; each suspend call maps one HTTP request to a wire model,
 * and snooze and unsnooze hit the same path, told apart only by the verb.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.ArtistSuggestionWire
import com.bravefen.minstrel.models.wire.CreateRequestBody
import com.bravefen.minstrel.models.wire.LidarrSearchResultWire
import com.bravefen.minstrel.models.wire.SnoozeSuggestionBody
import com.bravefen.minstrel.models.wire.SuggestionSnoozeWire
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Client endpoints for the Discover surface:
 *   - Suggestion feed
 *   - Lidarr search + request
 *   - Snooze state for suggested artists
 */
interface DiscoverApi {
    @GET("api/discover/suggestions")
    suspend fun listSuggestions(): List<ArtistSuggestionWire>

    @GET("api/discover/snoozes")
    suspend fun listSnoozes(): List<SuggestionSnoozeWire>

    /**
     * The mbid fills a path segment, which Retrofit URL-encodes by default.
     */
    @POST("api/discover/suggestions/{mbid}/snooze")
    suspend fun snoozeSuggestion(
        @Path("mbid") mbid: String,
        @Body body: SnoozeSuggestionBody,
    )

    /**
     * No body is sent; the DELETE verb alone clears the snooze.
     */
    @DELETE("api/discover/suggestions/{mbid}/snooze")
    suspend fun unsnoozeSuggestion(@Path("mbid") mbid: String)

    /**
     * Both values go out as query parameters, and kind is passed through unchecked.
     */
    @GET("api/lidarr/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("kind") kind: String,
    ): List<LidarrSearchResultWire>

    /**
     * With no return type, a non-2xx reply surfaces as an HttpException.
     */
    @POST("api/requests")
    suspend fun createRequest(@Body body: CreateRequestBody)
}
