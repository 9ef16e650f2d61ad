/*
 * Keeps a local cache of the user's quarantined tracks in step with the server. observeMine reads
 * the cache, refresh overwrites it with the server list, and listMine bypasses it. flag and unflag
 * edit the cache first and then call the API. On any thrown error they pass the same change to the
 * mutation queue and report which path was taken.
 */
package com.bravefen.minstrel.quarantine.data

import com.bravefen.minstrel.api.endpoints.FlagRequest
import com.bravefen.minstrel.api.endpoints.QuarantineApi
import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao
import com.bravefen.minstrel.cache.db.entities.CachedQuarantineEntity
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.models.QuarantineRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.models.wire.QuarantineMineWire
import com.bravefen.minstrel.shared.secondsToMillis

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

import retrofit2.Retrofit

/**
 * Source of truth for the user's individual track quarantine entries. Mutations are optimistic
 * and fall back to the mutation queue when the server call fails.
 */
@Singleton
class QuarantineRepository @Inject constructor(
    private val dao: CachedQuarantineDao,
    private val mutationQueue: MutationQueue,
    retrofit: Retrofit,
) {
    /**
     * Created once per repository instance from the injected Retrofit.
     */
    private val api: QuarantineApi = retrofit.create(QuarantineApi::class.java)

    /**
     * Each list the DAO emits is mapped row by row, and no network call happens here.
     */
    fun observeMine(): Flow<List<QuarantineRef>> = dao.observeAll().map { rows -> rows.map { it.toDomain() } }

    suspend fun refresh() {
        // If this throws, replaceAll is never reached, so the cache keeps its old rows and the
        // error reaches the caller.
        val fresh = api.listMine()
        dao.replaceAll(fresh.map { it.toEntity() })
    }

    /**
     * Uses server data only, and the cache is neither read nor updated.
     */
    suspend fun listMine(): List<QuarantineRef> = api.listMine().map { it.toDomain() }

    suspend fun flag(track: TrackRef, reason: String, notes: String): FlagOutcome {
        // Written before the request so observers see the flag at once, and kept whether the call
        // succeeds or is queued.
        dao.upsert(toQuarantineEntity(track, reason, notes))
        return try {
            api.flag(FlagRequest(trackId = track.id, reason = reason, notes = notes))
            FlagOutcome.ACCEPTED
        } catch (e: Throwable) {
            // The queued change matches the row already written, so the cache and the queue
            // describe the same flag.
            mutationQueue.enqueueQuarantineFlag(track.id, reason, notes)
            FlagOutcome.QUEUED
        }
    }

    suspend fun unflag(trackId: String): UnflagOutcome {
        // The row leaves observers immediately and is not restored if the server call fails.
        dao.deleteByTrackId(trackId)
        return try {
            api.unflag(trackId)
            UnflagOutcome.ACCEPTED
        } catch (e: Throwable) {
            mutationQueue.enqueueQuarantineUnflag(trackId)
            UnflagOutcome.QUEUED
        }
    }
}

internal fun QuarantineMineWire.toEntity(): CachedQuarantineEntity = CachedQuarantineEntity(
    trackId = trackId,
    reason = reason,
    notes = notes,
    createdAt = createdAt,
    trackTitle = trackTitle,
    trackDurationMs = trackDurationMs,
    albumId = albumId,
    albumTitle = albumTitle,
    albumCoverArtPath = albumCoverArtPath,
    artistId = artistId,
    artistName = artistName,
)

private fun CachedQuarantineEntity.toDomain(): QuarantineRef = QuarantineRef(
    trackId = trackId,
    reason = reason,
    notes = notes,
    createdAt = createdAt,
    trackTitle = trackTitle,
    trackDurationMs = trackDurationMs,
    albumId = albumId,
    albumTitle = albumTitle,
    albumCoverArtPath = albumCoverArtPath,
    artistId = artistId,
    artistName = artistName,
)

/**
 * Goes through the entity mapping so server rows and cached rows yield identical refs.
 */
private fun QuarantineMineWire.toDomain(): QuarantineRef = toEntity().toDomain()

/** Optimistic local entry, written before the server responds. Empty notes are stored as null. */
internal fun toQuarantineEntity(track: TrackRef, reason: String, notes: String): CachedQuarantineEntity =
    CachedQuarantineEntity(
        trackId = track.id,
        reason = reason,
        notes = notes.takeIf { it.isNotEmpty() },
        createdAt = Clock.System.now().toString(),
        trackTitle = track.title,
        trackDurationMs = track.durationSec.secondsToMillis(),
        albumId = track.albumId,
        albumTitle = track.albumTitle,
        albumCoverArtPath = null,
        artistId = track.artistId,
        artistName = track.artistName,
    )
