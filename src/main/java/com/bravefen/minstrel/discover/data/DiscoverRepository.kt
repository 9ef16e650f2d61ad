/*
 * Connects the discover features to the DiscoverApi endpoints and maps each wire model to its
 * domain ref. Listing and search go straight to the network, and their failures reach the caller.
 * Snooze toggles and request creation fall back to the MutationQueue when the call fails. Snooze
 * toggles skip the queue on permanent client errors, while request creation queues on every
 * failure. Private file-level mappers copy each wire type into its domain type field by field.
 */
package com.bravefen.minstrel.discover.data

import com.bravefen.minstrel.api.endpoints.DiscoverApi
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.cache.mutations.RequestCreatePayload
import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.LidarrRequestKind
import com.bravefen.minstrel.models.LidarrSearchResultRef
import com.bravefen.minstrel.models.SeedContributionRef
import com.bravefen.minstrel.models.SuggestionSnoozeRef
import com.bravefen.minstrel.models.wire.ArtistSuggestionWire
import com.bravefen.minstrel.models.wire.CreateRequestBody
import com.bravefen.minstrel.models.wire.LidarrSearchResultWire
import com.bravefen.minstrel.models.wire.SeedContributionWire
import com.bravefen.minstrel.models.wire.SnoozeSuggestionBody
import com.bravefen.minstrel.models.wire.SuggestionSnoozeWire
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import retrofit2.Retrofit

@Singleton
class DiscoverRepository @Inject constructor(
    private val mutationQueue: MutationQueue,
    retrofit: Retrofit,
) {
    /**
     * The Retrofit proxy is built once per repository instance, and the repository is a singleton.
     */
    private val api = retrofit.create(DiscoverApi::class.java)

    suspend fun listSuggestions(): List<ArtistSuggestionRef> =
        api.listSuggestions().map { it.toDomain() }

    suspend fun listSnoozes(): List<SuggestionSnoozeRef> =
        api.listSnoozes().map { it.toDomain() }

    /**
     * Enqueues the toggle for later replay when the call fails, unless the server
     * answered with a permanent 4xx.
     */
    suspend fun snoozeSuggestion(mbid: String, name: String) = toggleSnooze(mbid, name, desiredSnoozed = true) {
        api.snoozeSuggestion(mbid, SnoozeSuggestionBody(name))
    }

    suspend fun unsnoozeSuggestion(mbid: String, name: String) = toggleSnooze(mbid, name, desiredSnoozed = false) {
        api.unsnoozeSuggestion(mbid)
    }

    /**
     * Shared by snooze and unsnooze; the desired end state is queued, not a flip, so replaying the
     * entry sets the state it names.
     */
    private suspend fun toggleSnooze(
        mbid: String,
        name: String,
        desiredSnoozed: Boolean,
        call: suspend () -> Unit,
    ) {
        try {
            call()
        } catch (e: HttpException) {
            // For example, 404 is permanent and the toggle is dropped silently, while 408, 429 or
            // 503 are queued.
            if (!e.code().isPermanent()) {
                mutationQueue.enqueueSuggestionSnoozeToggle(mbid, name, desiredSnoozed)
            }
        } catch (e: Throwable) {
            mutationQueue.enqueueSuggestionSnoozeToggle(mbid, name, desiredSnoozed)
        }
    }

    /**
     * No optimistic path and no local fallback — failures propagate to the caller.
     */
    suspend fun search(query: String, kind: LidarrRequestKind): List<LidarrSearchResultRef> =
        api.search(query, kind.wire).map { it.toDomain() }

    /**
     * Falls back to a queue entry on any failure of the create call. Empty optional
     * fields are sent as absent.
     */
    suspend fun createRequest(
        kind: LidarrRequestKind,
        artistMbid: String,
        artistName: String,
        albumMbid: String? = null,
        albumTitle: String? = null,
        trackMbid: String? = null,
        trackTitle: String? = null,
    ): RequestOutcome {
        // Built before the call so the same normalized payload is both sent and, on failure,
        // queued; for example, an albumTitle of "" becomes null in both.
        val payload = RequestCreatePayload(
            kind = kind.wire,
            artistMbid = artistMbid,
            artistName = artistName,
            albumMbid = albumMbid?.takeIf { it.isNotEmpty() },
            albumTitle = albumTitle?.takeIf { it.isNotEmpty() },
            trackMbid = trackMbid?.takeIf { it.isNotEmpty() },
            trackTitle = trackTitle?.takeIf { it.isNotEmpty() },
        )
        // The outcome tells the caller whether the server took the request now or it waits in the
        // queue; nothing is thrown from here.
        return try {
            api.createRequest(payload.toBody())
            RequestOutcome.ACCEPTED
        } catch (e: Throwable) {
            // Unlike toggleSnooze, a 4xx response is queued here too.
            mutationQueue.enqueueRequestCreate(payload)
            RequestOutcome.QUEUED
        }
    }

    // Permanent = a 4xx other than the transient-by-nature codes (408/429).
    private fun Int.isPermanent(): Boolean = this in HTTP_CLIENT_ERR_MIN..HTTP_CLIENT_ERR_MAX &&
            this != HTTP_TIMEOUT && this != HTTP_TOO_MANY

    /**
     * Both bounds are inclusive, so 400 and 499 count as client errors and 500 does not.
     */
    private companion object {
        const val HTTP_CLIENT_ERR_MAX = 499
        const val HTTP_CLIENT_ERR_MIN = 400
        const val HTTP_TIMEOUT = 408
        const val HTTP_TOO_MANY = 429
    }
}

/**
 * Arguments are positional, so their order must match the LidarrSearchResultRef constructor;
 * swapping two same-typed fields would compile without error.
 */
private fun LidarrSearchResultWire.toDomain(): LidarrSearchResultRef =
    LidarrSearchResultRef(
        mbid,
        name,
        secondaryText,
        imageUrl,
        artistMbid,
        albumMbid,
        inLibrary,
        requested,
    )

/**
 * Each attribution entry is converted through the SeedContributionWire mapper below.
 */
private fun ArtistSuggestionWire.toDomain(): ArtistSuggestionRef =
    ArtistSuggestionRef(
        mbid,
        name,
        imageUrl,
        attribution.map { it.toDomain() },
        matchedTags,
    )

private fun SeedContributionWire.toDomain(): SeedContributionRef =
    SeedContributionRef(name, isLiked)

private fun SuggestionSnoozeWire.toDomain(): SuggestionSnoozeRef =
    SuggestionSnoozeRef(mbid, name, snoozedUntil)

/**
 * Internal, not private, so other code in the module can turn a queued payload into the same
 * request body sent here.
 */
internal fun RequestCreatePayload.toBody(): CreateRequestBody =
    CreateRequestBody(
        kind,
        artistMbid,
        artistName,
        albumMbid,
        albumTitle,
        trackMbid,
        trackTitle,
    )
