package com.bravefen.minstrel.settings.data

import com.bravefen.minstrel.api.endpoints.ChangePasswordRequest
import com.bravefen.minstrel.api.endpoints.ListenBrainzPutBody
import com.bravefen.minstrel.api.endpoints.MeApi
import com.bravefen.minstrel.api.endpoints.UpdateProfileRequest
import com.bravefen.minstrel.models.ListenBrainzStatus
import com.bravefen.minstrel.models.MyProfile
import com.bravefen.minstrel.models.wire.ListenBrainzStatusWire
import com.bravefen.minstrel.models.wire.MyProfileWire
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Data access for the current user's own profile, password, and
 * ListenBrainz connection. Wire DTOs are mapped to domain models at
 * this boundary.
 */
@Singleton
class MeRepository @Inject constructor(retrofit: Retrofit) {

    /**
     * Created once here; with the class a singleton, every call shares this one Retrofit proxy
     * instead of building a new one each time.
     */
    private val api: MeApi = retrofit.create(MeApi::class.java)

    suspend fun getProfile(): MyProfile = api.getProfile().toDomain()

    /** Returns the profile as the server sent it back. */
    suspend fun updateProfile(
        displayName: String,
        email: String?,
    ): MyProfile = api.updateProfile(UpdateProfileRequest(displayName, email)).toDomain()

    /**
     * Whatever the call returns is dropped, so callers learn only that it finished or threw.
     */
    suspend fun changePassword(current: String, next: String) {
        api.changePassword(ChangePasswordRequest(current, next))
    }

    /**
     * The domain status holds the tokenSet flag, not a token, so a saved token is never handed
     * back to callers through this repository.
     */
    suspend fun getListenBrainz(): ListenBrainzStatus = api.getListenBrainz().toDomain()

    /** Sends only the token; the enabled flag is left out of the body. */
    suspend fun setListenBrainzToken(token: String): ListenBrainzStatus =
        api.setListenBrainz(ListenBrainzPutBody(token = token)).toDomain()

    /** Sends only the enabled flag; the token is left out of the body. */
    suspend fun setListenBrainzEnabled(enabled: Boolean): ListenBrainzStatus =
        api.setListenBrainz(ListenBrainzPutBody(enabled = enabled)).toDomain()
}

/** Maps the wire profile to its domain form. */
private fun MyProfileWire.toDomain(): MyProfile = MyProfile(
    id = id,
    username = username,
    displayName = displayName,
    email = email,
    isAdmin = isAdmin,
)

/** Maps the ListenBrainz wire status to its domain form. */
private fun ListenBrainzStatusWire.toDomain(): ListenBrainzStatus = ListenBrainzStatus(
    enabled = enabled,
    tokenSet = tokenSet,
    lastScrobbledAt = lastScrobbledAt,
)
