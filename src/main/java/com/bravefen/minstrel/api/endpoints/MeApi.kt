package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.ListenBrainzStatusWire
import com.bravefen.minstrel.models.wire.MyProfileWire
import com.bravefen.minstrel.models.wire.SystemPlaylistsStatusWire

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Current-user account endpoints.
 *
 *   `GET  /api/me`              — profile
 *   `PUT  /api/me/profile`      — update profile
 *   `PUT  /api/me/password`     — change password
 *   `GET  /api/me/listenbrainz` — ListenBrainz status
 *   `PUT  /api/me/listenbrainz` — update ListenBrainz config
 */
interface MeApi {
    @GET("api/me")
    suspend fun getProfile(): MyProfileWire

    /**
     * Returns the updated profile, which saves a follow-up getProfile call.
     */
    @PUT("api/me/profile")
    suspend fun updateProfile(
        @Body body: UpdateProfileRequest,
    ): MyProfileWire

    /**
     * Nothing is returned, so a rejected change shows only as a thrown HTTP error.
     */
    @PUT("api/me/password")
    suspend fun changePassword(
        @Body body: ChangePasswordRequest,
    )

    @GET("api/me/system-playlists-status")
    suspend fun getSystemPlaylistsStatus(): SystemPlaylistsStatusWire

    @GET("api/me/listenbrainz")
    suspend fun getListenBrainz(): ListenBrainzStatusWire

    /**
     * Returns the resulting status, so callers need not re-read it with getListenBrainz.
     */
    @PUT("api/me/listenbrainz")
    suspend fun setListenBrainz(
        @Body body: ListenBrainzPutBody,
    ): ListenBrainzStatusWire
}
