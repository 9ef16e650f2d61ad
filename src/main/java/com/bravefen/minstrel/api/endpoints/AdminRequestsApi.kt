/*
 * Retrofit interface that lets an admin list requests and approve or reject one by id. Approve and
 * reject expect no response body.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.RequestWire
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AdminRequestsApi {
    @GET("api/admin/requests")
    suspend fun list(): List<RequestWire>

    @POST("api/admin/requests/{id}/approve")
    suspend fun approve(@Path("id") id: String)

    @POST("api/admin/requests/{id}/reject")
    suspend fun reject(@Path("id") id: String)
}
