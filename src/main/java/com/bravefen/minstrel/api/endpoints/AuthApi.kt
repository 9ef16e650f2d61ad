/*
 * Retrofit interface for logging in with a LoginRequestBody and for logging out. Logout takes no
 * arguments and expects no response body.
 */
package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.LoginRequestBody
import com.bravefen.minstrel.models.wire.LoginResponseWire
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequestBody): LoginResponseWire

    @POST("api/auth/logout")
    suspend fun logout()
}
