package com.bravefen.minstrel.update.api

import com.bravefen.minstrel.models.wire.UpdateInfoWire
import retrofit2.http.GET

/**
 * GET /api/client/version — returns the server's client update info.
 */
interface ClientVersionApi {
    /**
     * No leading slash, so Retrofit resolves this against the base URL's full path.
     */
    @GET("api/client/version")
    suspend fun getVersion(): UpdateInfoWire
}
