/*
 * Retrofit interface for the admin quarantine queue. Each action posts to a per-track path, with
 * the id filled in by @Path. These calls return no body, so only a non-2xx status raises an error.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.AdminQuarantineItemWire
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AdminQuarantineApi {
    @GET("api/admin/quarantine")
    suspend fun list(): List<AdminQuarantineItemWire>

    @POST("api/admin/quarantine/{trackId}/resolve")
    suspend fun resolve(@Path("trackId") trackId: String)

    @POST("api/admin/quarantine/{trackId}/delete-via-lidarr")
    suspend fun deleteViaLidarr(@Path("trackId") trackId: String)

    @POST("api/admin/quarantine/{trackId}/delete-file")
    suspend fun deleteFile(@Path("trackId") trackId: String)
}
