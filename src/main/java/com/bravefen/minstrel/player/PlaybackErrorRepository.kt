package com.bravefen.minstrel.player

import com.bravefen.minstrel.api.endpoints.PlaybackErrorReportRequest
import com.bravefen.minstrel.api.endpoints.PlaybackErrorsApi
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.cache.mutations.PlaybackErrorReportPayload

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Reports playback failures to the server.
 *
 * Exactly one `POST` attempt; any failure hands the report to [MutationQueue] instead.
 */
@Singleton
class PlaybackErrorRepository @Inject constructor(
    private val authStore: AuthStore,
    private val mutationQueue: MutationQueue,
    retrofit: Retrofit,
) {

    private val api: PlaybackErrorsApi = retrofit.create(PlaybackErrorsApi::class.java)

    /** Whether a report was accepted by the server or queued for later. */
    enum class Outcome { ACCEPTED, QUEUED }

    /**
     * Best-effort report, tagged with the install's client id (see [resolveClientId]).
     */
    suspend fun report(event: PlaybackErrorEvent): Outcome {
        // Built once, outside the try, so the POST and the queued retry carry the same client id.
        val payload = PlaybackErrorReportPayload(
            trackId = event.trackId,
            kind = event.kind,
            detail = event.detail,
            clientId = resolveClientId(),
        )
        return try {
            api.report(
                PlaybackErrorReportRequest(
                    trackId = payload.trackId,
                    kind = payload.kind,
                    detail = payload.detail,
                    clientId = payload.clientId,
                ),
            )
            Outcome.ACCEPTED
        } catch (_: Throwable) {
            // Any throw from the call queues the report, so it is never silently lost. The caller
            // only learns the outcome.
            mutationQueue.enqueuePlaybackErrorReport(payload)
            Outcome.QUEUED
        }
    }

    /**
     * Returns the stored client id, generating and storing a new one when none is set.
     */
    private fun resolveClientId(): String {
        // Reuse the stored id so every report from this install shares one id.
        authStore.clientId.value?.let { return it }
        val fresh = UUID.randomUUID().toString()
        // Store the id before returning so later reports reuse it instead of generating another.
        authStore.setClientId(fresh)
        return fresh
    }
}
