package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.RadioResponseWire
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * `GET /api/radio` — radio queue seeded by a track, with an optional `limit`.
 */
interface RadioApi {
    /**
     * A null limit is left out of the query string, so no limit is sent.
     */
    @GET("api/radio")
    suspend fun seedTrack(
        @Query("seed_track") trackId: String,
        @Query("limit") limit: Int? = null,
    ): RadioResponseWire
}
