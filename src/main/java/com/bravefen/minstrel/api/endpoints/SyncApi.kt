/*
 * Retrofit definition of the library sync call.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.SyncResponseWire
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SyncApi {
    /**
     * The Response wrapper lets callers check the HTTP status; since is sent as a query parameter.
     */
    @GET("api/library/sync")
    suspend fun sync(@Query("since") since: Long): Response<SyncResponseWire>
}
