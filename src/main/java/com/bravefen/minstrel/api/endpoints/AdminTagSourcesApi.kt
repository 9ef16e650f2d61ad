/*
 * Retrofit interface for admin tag sources. It lists them, partially updates one by id with PATCH
 * and an UpdateTagSourceBody, and returns the updated source. It can also run a test against one
 * source and decode the result.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.AdminTagSourceWire
import com.bravefen.minstrel.models.wire.AdminTagSourcesListWire
import com.bravefen.minstrel.models.wire.TestTagSourceWire
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AdminTagSourcesApi {
    @GET("api/admin/tag-sources")
    suspend fun list(): AdminTagSourcesListWire

    @PATCH("api/admin/tag-sources/{id}")
    suspend fun update(@Path("id") id: String, @Body body: UpdateTagSourceBody): AdminTagSourceWire

    @POST("api/admin/tag-sources/{id}/test")
    suspend fun test(@Path("id") id: String): TestTagSourceWire
}
