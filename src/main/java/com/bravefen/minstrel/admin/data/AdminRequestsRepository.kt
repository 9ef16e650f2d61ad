/*
 * Loads media requests for admins through a Retrofit-generated AdminRequestsApi and maps each
 * RequestWire to a RequestRef. approve and reject forward an id and return nothing, and no local
 * state is updated, so a decision appears only on the next list().
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.api.endpoints.AdminRequestsApi
import com.bravefen.minstrel.models.RequestRef
import com.bravefen.minstrel.models.RequestStatus
import com.bravefen.minstrel.models.wire.RequestWire
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create

@Singleton
class AdminRequestsRepository @Inject constructor(
    retrofit: Retrofit,
) {
    private val api: AdminRequestsApi = retrofit.create()

    suspend fun list(): List<RequestRef> = api.list().map { it.toDomain() }

    /** Approves the request. */
    suspend fun approve(id: String) {
        api.approve(id)
    }

    /** Rejects the request. */
    suspend fun reject(id: String) {
        api.reject(id)
    }
}

/**
 * Only status is converted, through RequestStatus.fromWire; every other field is copied unchanged,
 * nulls included.
 */
private fun RequestWire.toDomain(): RequestRef =
    RequestRef(
        id = id,
        userId = userId,
        status = RequestStatus.fromWire(status),
        kind = kind,
        artistName = artistName,
        albumTitle = albumTitle,
        trackTitle = trackTitle,
        requestedAt = requestedAt,
        decidedAt = decidedAt,
        notes = notes,
        importedAlbumCount = importedAlbumCount,
        importedTrackCount = importedTrackCount,
        matchedTrackId = matchedTrackId,
        matchedAlbumId = matchedAlbumId,
        matchedArtistId = matchedArtistId,
    )
