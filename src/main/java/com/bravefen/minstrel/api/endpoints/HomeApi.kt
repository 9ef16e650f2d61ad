package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.HomeIndexWire
import retrofit2.http.GET

/**
 * Client endpoint for the Home composite read-model: one GET for
 * everything the Home tab renders.
 */
interface HomeApi {
    /**
     * There are no paging parameters, so the full composite comes back in one response.
     */
    @GET("api/home/index")
    suspend fun getHomeIndex(): HomeIndexWire
}
