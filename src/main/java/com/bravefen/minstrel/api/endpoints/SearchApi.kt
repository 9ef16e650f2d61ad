package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.SearchResponseWire
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Library search across artists, albums and tracks. Retrofit URL-encodes the query.
 */
interface SearchApi {
    @GET("api/search")
    suspend fun search(@Query("q") query: String): SearchResponseWire
}
