package com.bravefen.minstrel.player

import com.bravefen.minstrel.api.endpoints.CastApi
import com.bravefen.minstrel.api.endpoints.StreamTokenRequest
import com.bravefen.minstrel.api.endpoints.StreamTokenResponse
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Mints a stream token for a track through the cast API, leaving every
 * other request field at its default.
 */
@Singleton
class StreamTokenProvider @Inject constructor(retrofit: Retrofit) {

    /**
     * Proxy is created once here, not on each mint call.
     */
    private val api: CastApi = retrofit.create(CastApi::class.java)

    /**
     * Failures from the token request are not caught here.
     */
    suspend fun mint(trackId: String): StreamTokenResponse =
        api.streamToken(StreamTokenRequest(trackId = trackId))
}
