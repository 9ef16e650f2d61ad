package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.RequestWire
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * cancel decodes the response body as a RequestWire, so an empty body fails to parse.
 */
interface RequestsApi {
    /**
     * `GET /api/requests` — list the current user's requests.
     */
    @GET("api/requests")
    suspend fun listMine(): List<RequestWire>

    /**
     * `DELETE /api/requests/{id}` — cancel a request by id.
     */
    @DELETE("api/requests/{id}")
    suspend fun cancel(@Path("id") id: String): RequestWire
}
