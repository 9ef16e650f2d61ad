/*
 * Retrofit interface that posts a StreamTokenRequest and decodes a StreamTokenResponse from JSON.
 */
package com.bravefen.minstrel.api.endpoints

import retrofit2.http.Body
import retrofit2.http.POST

interface CastApi {
    @POST("api/cast/stream-token")
    suspend fun streamToken(@Body req: StreamTokenRequest): StreamTokenResponse
}
