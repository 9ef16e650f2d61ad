package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.api.endpoints.AdminInvitesApi
import com.bravefen.minstrel.api.endpoints.CreateInviteBody
import com.bravefen.minstrel.models.Invite
import com.bravefen.minstrel.models.wire.InviteWire
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create

/**
 * Reads & mutates admin invites. Returns the Invite domain model; the
 * wire shape carries redeemedAt / redeemedBy, which are passed through
 * as-is.
 */
@Singleton
class AdminInvitesRepository @Inject constructor(
    retrofit: Retrofit,
) {
    /**
     * Retrofit's reified create() builds the API proxy once, when this singleton is constructed.
     */
    private val api: AdminInvitesApi = retrofit.create()

    /**
     * Keeps the server's order and uses only the response's invites list.
     */
    suspend fun list(): List<Invite> = api.list().invites.map { it.toDomain() }

    /** An empty note is sent as null. */
    suspend fun create(note: String?): Invite =
        api.create(CreateInviteBody(note = note?.takeIf { it.isNotEmpty() })).toDomain()

    suspend fun revoke(token: String) {
        api.revoke(token)
    }
}

/**
 * A field-for-field copy with no defaults or filtering, so wire values, nulls included, reach the
 * domain model unchanged.
 */
private fun InviteWire.toDomain(): Invite =
    Invite(
        token = token,
        invitedBy = invitedBy,
        note = note,
        createdAt = createdAt,
        expiresAt = expiresAt,
        redeemedAt = redeemedAt,
        redeemedBy = redeemedBy,
    )
