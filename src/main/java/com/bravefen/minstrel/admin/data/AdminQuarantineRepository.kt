/*
 * Wraps the admin quarantine endpoints. A Retrofit-generated AdminQuarantineApi fetches
 * quarantined tracks, and each wire item becomes an AdminQuarantineItemRef whose nested report
 * wires are converted by a second mapper. The three actions forward a track id and return nothing,
 * and no list is held here, so a change shows up only on the next list().
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.api.endpoints.AdminQuarantineApi
import com.bravefen.minstrel.models.AdminQuarantineItemRef
import com.bravefen.minstrel.models.AdminQuarantineReportRef
import com.bravefen.minstrel.models.wire.AdminQuarantineItemWire
import com.bravefen.minstrel.models.wire.AdminQuarantineReportWire
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create

@Singleton
class AdminQuarantineRepository @Inject constructor(retrofit: Retrofit) {
    /**
     * The reified Retrofit create() extension infers AdminQuarantineApi from this declared type;
     * it is built once per singleton.
     */
    private val api: AdminQuarantineApi = retrofit.create()

    suspend fun list(): List<AdminQuarantineItemRef> =
        api.list().map { it.toDomain() }

    /** Marks the quarantined track resolved. */
    suspend fun resolve(trackId: String) {
        api.resolve(trackId)
    }

    /** Deletes the track's audio file. */
    suspend fun deleteFile(trackId: String) {
        api.deleteFile(trackId)
    }

    /** Asks Lidarr to remove the track's files. */
    suspend fun deleteViaLidarr(trackId: String) {
        api.deleteViaLidarr(trackId)
    }
}

private fun AdminQuarantineReportWire.toDomain(): AdminQuarantineReportRef =
    AdminQuarantineReportRef(
        userId = userId,
        username = username,
        reason = reason,
        notes = notes,
        createdAt = createdAt,
    )

/**
 * reportCount and reasonCounts are copied as sent, not recomputed from reports; each report goes
 * through the mapper above.
 */
private fun AdminQuarantineItemWire.toDomain(): AdminQuarantineItemRef =
    AdminQuarantineItemRef(
        trackId = trackId,
        trackTitle = trackTitle,
        artistName = artistName,
        albumTitle = albumTitle,
        albumId = albumId,
        lidarrAlbumMbid = lidarrAlbumMbid,
        reportCount = reportCount,
        latestAt = latestAt,
        reasonCounts = reasonCounts,
        reports = reports.map { it.toDomain() },
    )
