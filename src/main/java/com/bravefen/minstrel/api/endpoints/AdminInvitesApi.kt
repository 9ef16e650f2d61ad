/*
 * Retrofit interface for admin invites: list them, create one from a CreateInviteBody, and revoke
 * one by its token. Paths are relative, so they resolve against the client's base URL.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.AdminInvitesListWire
import com.bravefen.minstrel.models.wire.InviteWire
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AdminInvitesApi {
    @GET("api/admin/invites")
    suspend fun list(): AdminInvitesListWire

    @POST("api/admin/invites")
    suspend fun create(@Body body: CreateInviteBody): InviteWire

    @DELETE("api/admin/invites/{token}")
    suspend fun revoke(@Path("token") token: String)
}
