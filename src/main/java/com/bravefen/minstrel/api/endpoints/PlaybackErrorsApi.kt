package com.bravefen.minstrel.api.endpoints

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Suspend call with no return value. A non-2xx response throws HttpException.
 */
interface PlaybackErrorsApi {
    /** `POST /api/playback-errors` — reports a playback failure. */
    @POST("api/playback-errors")
    suspend fun report(@Body body: PlaybackErrorReportRequest)
}
