/*
 * Retrofit interface for admin user management. Delete and password reset act on a user by id. The
 * admin and auto-approve flags are set with PUT, each with its own body type. None of the write
 * calls decode a response body.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.AdminUsersListWire
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AdminUsersApi {
    @GET("api/admin/users")
    suspend fun list(): AdminUsersListWire

    @DELETE("api/admin/users/{id}")
    suspend fun delete(@Path("id") id: String)

    @PUT("api/admin/users/{id}/admin")
    suspend fun setAdmin(@Path("id") id: String, @Body body: SetAdminBody)

    @PUT("api/admin/users/{id}/auto-approve")
    suspend fun setAutoApprove(@Path("id") id: String, @Body body: SetAutoApproveBody)

    @POST("api/admin/users/{id}/reset-password")
    suspend fun resetPassword(@Path("id") id: String, @Body body: ResetPasswordBody)
}
