/*
 * Declares Retrofit suspend calls that flag a track into quarantine, remove a flag by track id,
 * and list the caller's own entries.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.QuarantineMineWire
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QuarantineApi {
    @POST("api/quarantine")
    suspend fun flag(@Body body: FlagRequest)

    @DELETE("api/quarantine/{trackId}")
    suspend fun unflag(@Path("trackId") trackId: String)

    /** List the caller's own quarantine entries. */
    @GET("api/quarantine/mine")
    suspend fun listMine(): List<QuarantineMineWire>
}
