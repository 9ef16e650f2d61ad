package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.PlayEndedRequest
import com.bravefen.minstrel.models.wire.PlayOfflineRequest
import com.bravefen.minstrel.models.wire.PlaySkippedRequest
import com.bravefen.minstrel.models.wire.PlayStartedRequest
import com.bravefen.minstrel.models.wire.PlayStartedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Client endpoints for play-event reporting. Every kind posts to
 * /api/events; only play_started reads a response body, so this interface
 * narrows the response type to what each call expects.
 */
interface EventsApi {
    /**
     * All four calls share this path, so the request body is the only thing that distinguishes the
     * event. Only this call decodes a response.
     */
    @POST("api/events")
    suspend fun playStarted(@Body body: PlayStartedRequest): PlayStartedResponse

    @POST("api/events")
    suspend fun playSkipped(@Body body: PlaySkippedRequest)

    @POST("api/events")
    suspend fun playEnded(@Body body: PlayEndedRequest)

    @POST("api/events")
    suspend fun playOffline(@Body body: PlayOfflineRequest)
}
