package com.bravefen.minstrel.cache.mutations

import com.bravefen.minstrel.api.endpoints.AppendTracksRequest
import com.bravefen.minstrel.api.endpoints.DiscoverApi
import com.bravefen.minstrel.api.endpoints.EventsApi
import com.bravefen.minstrel.api.endpoints.FlagRequest
import com.bravefen.minstrel.api.endpoints.LikesApi
import com.bravefen.minstrel.api.endpoints.PlaybackErrorReportRequest
import com.bravefen.minstrel.api.endpoints.PlaybackErrorsApi
import com.bravefen.minstrel.api.endpoints.PlaylistsApi
import com.bravefen.minstrel.api.endpoints.QuarantineApi
import com.bravefen.minstrel.api.endpoints.RequestsApi
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao
import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.models.wire.CreateRequestBody
import com.bravefen.minstrel.models.wire.PlayEndedRequest
import com.bravefen.minstrel.models.wire.PlayOfflineRequest
import com.bravefen.minstrel.models.wire.SnoozeSuggestionBody
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Replays [com.bravefen.minstrel.cache.db.entities.CachedMutationEntity] rows
 * to the backend.
 *
 * Two drain triggers:
 *
 *   1. Sign-in: subscribes to [AuthStore.sessionCookie], ignoring nulls and
 *      repeated values, and drains whenever a new non-null cookie arrives.
 *      Sign-out is a no-op (mutations stay queued for the next session).
 *   2. Network recovery: subscribes to [NetworkStatusController.state]
 *      and drains when the health machine transitions into
 *      [ServerHealth.Healthy]. A steady Healthy state does not drain again.
 *
 * Replay disposition: a response in `400..499` (other than `408`/`429`)
 * makes the row permanently unsendable, so it is **dropped**. Server errors,
 * transport failures and the retryable client codes `408`/`429` **stay queued**
 * and are retried on the next drain via [CachedMutationDao.recordAttempt].
 *
 * For "last like wins" semantics on the `"like_toggle"` kind, see
 * [supersededToggleIds].
 */
@Singleton
public class MutationReplayer @Inject constructor(
    private val dao: CachedMutationDao,
    private val authStore: AuthStore,
    private val json: Json,
    private val scope: CoroutineScope,
    networkStatus: NetworkStatusController,
    retrofit: Retrofit,
) {
    private val likesApi = retrofit.create(LikesApi::class.java)
    private val discoverApi = retrofit.create(DiscoverApi::class.java)
    private val quarantineApi = retrofit.create(QuarantineApi::class.java)
    private val playlistsApi = retrofit.create(PlaylistsApi::class.java)
    private val eventsApi = retrofit.create(EventsApi::class.java)
    private val requestsApi = retrofit.create(RequestsApi::class.java)
    private val playbackErrorsApi = retrofit.create(PlaybackErrorsApi::class.java)

    private val mutex = Mutex()

    init {
        // 1. Sign-in trigger: drain on every distinct non-null session cookie.
        scope.launch {
            // filterNotNull runs before distinctUntilChanged, so cookies A, null, A collapse to A,
            // A and drain only once. Signing back in with the same cookie does not drain again.
            authStore.sessionCookie
                .filterNotNull()
                .distinctUntilChanged()
                .collect { drainSafe() }
        }
        // 2. Network recovery trigger.
        scope.launch {
            // Reducing to a Boolean first means any run of non-Healthy values followed by Healthy
            // drains once. Repeated Healthy values are swallowed. If the first value is already
            // Healthy, that also drains.
            networkStatus.state
                .map { it == ServerHealth.Healthy }
                .distinctUntilChanged()
                .filter { it }
                .collect { drainSafe() }
        }
    }

    /**
     * Drain entry point. Re-entrant guard via [mutex] — a second invocation
     * while the first is in flight no-ops rather than queuing a redundant pass.
     */
    public suspend fun drainSafe() {
        // tryLock does not suspend, so a trigger that fires mid-pass returns at once. Rows queued
        // after the running pass read its snapshot wait for the next sign-in or recovery trigger.
        if (!mutex.tryLock()) return
        try {
            drain()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Single pass over the queued rows. Each row is dispatched and its
     * `Outcome` decides what happens next — delete on [Outcome.SENT] / [Outcome.DROP],
     * [CachedMutationDao.recordAttempt] on [Outcome.RETRY].
     *
     * Rows returned by [supersededToggleIds] are deleted without an API call.
     */
    private suspend fun drain() {
        // The snapshot is read once per pass, so rows inserted while the loop runs are not seen
        // until the next drain.
        val pending = dao.getAll()
        // Computed over the whole snapshot before anything is sent, so superseded toggles are
        // deleted rather than replayed out of order.
        val superseded = supersededToggleIds(pending, json)
        for (row in pending) {
            if (row.id in superseded) {
                dao.delete(row.id)
                continue
            }
            // A RETRY does not stop the loop; later rows in the snapshot are still attempted in
            // the same pass.
            when (outcomeFor(row)) {
                Outcome.SENT, Outcome.DROP -> dao.delete(row.id)
                Outcome.RETRY -> dao.recordAttempt(row.id, Clock.System.now())
            }
        }
    }

    /**
     * Replay [row] and classify the result into an [Outcome]. A permanent
     * [HttpException] or a [SerializationException] drops the row; any other
     * throw leaves it queued.
     */
    private suspend fun outcomeFor(row: CachedMutationEntity): Outcome =
        try {
            dispatch(row)
        } catch (e: HttpException) {
            // For example, 404 drops the row, while 408, 429 and 500 keep it queued.
            if (isPermanent(e.code())) Outcome.DROP else Outcome.RETRY
        } catch (e: SerializationException) {
            // The stored payload cannot be decoded, and a retry would decode the same text, so the
            // row is dropped.
            Outcome.DROP
        } catch (e: Throwable) {
            // This must stay after the two narrower catches, which would otherwise never run;
            // every other failure is treated as transient.
            Outcome.RETRY
        }

    private suspend fun dispatch(row: CachedMutationEntity): Outcome =
        when (row.kind) {
            "like_toggle" -> dispatchLikeToggle(row.payload)
            "request_create" -> dispatchRequestCreate(row.payload)
            "suggestion_snooze_toggle" ->
                dispatchSuggestionSnoozeToggle(row.payload)
            "play_ended" -> dispatchPlayEnded(row.payload)
            "play_offline" -> dispatchPlayOffline(row.payload)
            "quarantine_flag" -> dispatchQuarantineFlag(row.payload)
            "quarantine_unflag" -> dispatchQuarantineUnflag(row.payload)
            "playlist_append" -> dispatchPlaylistAppend(row.payload)
            // Report a playback failure; it drains through this same queue.
            "playback_error_report" ->
                dispatchPlaybackErrorReport(row.payload)
            "request_cancel" -> dispatchRequestCancel(row.payload)
            // Unknown kind — drop it rather than retrying indefinitely.
            else -> Outcome.DROP
        }

    private suspend fun dispatchLikeToggle(payload: String): Outcome {
        // Decode failures throw SerializationException, which outcomeFor turns into DROP. The same
        // applies to every dispatch method below.
        val decoded = json.decodeFromString(LikeTogglePayload.serializer(), payload)
        // The stored singular entity type becomes the plural path segment. An unrecognised type
        // returns DROP without any network call.
        val type = when (decoded.entityType) {
            "artist" -> "artists"
            "album" -> "albums"
            "track" -> "tracks"
            else -> return Outcome.DROP  // unknown entity_type — drop deterministically.
        }
        // The recorded target state is sent, not a flip of the current one, so the queued intent
        // is kept.
        if (decoded.desiredState) {
            likesApi.like(type, decoded.entityId)
        } else {
            likesApi.unlike(type, decoded.entityId)
        }
        // Reached only when the call did not throw; HTTP and transport failures are classified by
        // outcomeFor.
        return Outcome.SENT
    }

    private suspend fun dispatchRequestCreate(payload: String): Outcome {
        val decoded = json.decodeFromString(RequestCreatePayload.serializer(), payload)
        val body = CreateRequestBody(
            kind = decoded.kind,
            artistMbid = decoded.artistMbid,
            artistName = decoded.artistName,
            albumMbid = decoded.albumMbid,
            albumTitle = decoded.albumTitle,
            trackMbid = decoded.trackMbid,
            trackTitle = decoded.trackTitle,
        )
        discoverApi.createRequest(body)
        return Outcome.SENT
    }

    private suspend fun dispatchQuarantineUnflag(payload: String): Outcome {
        val decoded = json.decodeFromString(QuarantineUnflagPayload.serializer(), payload)
        quarantineApi.unflag(decoded.trackId)
        return Outcome.SENT
    }

    private suspend fun dispatchPlaylistAppend(payload: String): Outcome {
        val decoded = json.decodeFromString(PlaylistAppendPayload.serializer(), payload)
        playlistsApi.appendTracks(
            id = decoded.playlistId,
            body = AppendTracksRequest(trackIds = decoded.trackIds),
        )
        return Outcome.SENT
    }

    private suspend fun dispatchQuarantineFlag(payload: String): Outcome {
        val decoded = json.decodeFromString(QuarantineFlagPayload.serializer(), payload)
        quarantineApi.flag(
            FlagRequest(
                trackId = decoded.trackId,
                reason = decoded.reason,
                notes = decoded.notes,
            ),
        )
        return Outcome.SENT
    }

    private suspend fun dispatchPlayOffline(payload: String): Outcome {
        val decoded = json.decodeFromString(PlayOfflinePayload.serializer(), payload)
        eventsApi.playOffline(
            PlayOfflineRequest(
                trackId = decoded.trackId,
                clientId = decoded.clientId,
                atIso = decoded.atIso,
                durationPlayedMs = decoded.durationPlayedMs,
                source = decoded.source,
                deviceClass = decoded.deviceClass,
            ),
        )
        return Outcome.SENT
    }

    private suspend fun dispatchPlayEnded(payload: String): Outcome {
        val decoded = json.decodeFromString(PlayEndedPayload.serializer(), payload)
        eventsApi.playEnded(
            PlayEndedRequest(
                playEventId = decoded.playEventId,
                durationPlayedMs = decoded.durationPlayedMs,
            ),
        )
        return Outcome.SENT
    }

    private suspend fun dispatchRequestCancel(payload: String): Outcome {
        val decoded = json.decodeFromString(RequestCancelPayload.serializer(), payload)
        requestsApi.cancel(decoded.requestId)
        return Outcome.SENT
    }

    private suspend fun dispatchSuggestionSnoozeToggle(payload: String): Outcome {
        val decoded = json.decodeFromString(SuggestionSnoozeTogglePayload.serializer(), payload)
        // The name is sent only when snoozing; unsnoozing needs just the mbid.
        if (decoded.desiredSnoozed) {
            discoverApi.snoozeSuggestion(
                mbid = decoded.mbid,
                body = SnoozeSuggestionBody(name = decoded.name),
            )
        } else {
            discoverApi.unsnoozeSuggestion(mbid = decoded.mbid)
        }
        return Outcome.SENT
    }

    private suspend fun dispatchPlaybackErrorReport(payload: String): Outcome {
        val decoded = json.decodeFromString(PlaybackErrorReportPayload.serializer(), payload)
        playbackErrorsApi.report(
            PlaybackErrorReportRequest(
                trackId = decoded.trackId,
                kind = decoded.kind,
                detail = decoded.detail,
                clientId = decoded.clientId,
            ),
        )
        return Outcome.SENT
    }

    /**
     * Whether [code] is a permanent (unretryable) 4xx: the `400..499` window
     * minus the two retryable codes.
     */
    private fun isPermanent(code: Int): Boolean =
        code in HTTP_CLIENT_ERR_MIN..HTTP_CLIENT_ERR_MAX &&
            code != HTTP_TIMEOUT &&
            code != HTTP_TOO_MANY

    private companion object {
        // Client-error range and the two retryable 4xx codes.
        const val HTTP_CLIENT_ERR_MIN = 400
        /**
         * The range is inclusive, so 499 counts as permanent and 500 does not.
         */
        const val HTTP_CLIENT_ERR_MAX = 499
        const val HTTP_TIMEOUT = 408
        const val HTTP_TOO_MANY = 429
    }

    /**
     * The disposition of one replayed mutation. [SENT] and [DROP] both delete
     * the row; only [RETRY] keeps it queued.
     */
    private enum class Outcome {
        /**
         * SENT and DROP are handled the same way in drain, since both delete the row.
         */
        SENT,
        DROP,
        RETRY,
    }
}

/**
 * Compute the IDs of pending toggle-mutations whose effect is already
 * subsumed by a later entry in the queue with the same toggle key.
 *
 * Returns the IDs of rows to mark superseded. For every key collision
 * all but the last occurrence are marked; the last one is left out of
 * the result.
 *
 * `like_toggle` and `suggestion_snooze_toggle` rows participate; other
 * kinds have no toggle key and are never superseded.
 */
internal fun supersededToggleIds(
    rows: List<CachedMutationEntity>,
    json: Json,
): Set<Long> {
    val keysSeen = HashMap<String, Long>()   // key → newest row's id
    val superseded = HashSet<Long>()
    // Walk in list order so the LAST occurrence wins the slot in
    // `keysSeen`; previous occurrences fall into the superseded set.
    for (row in rows.asSequence().mapNotNull { row ->
        val key = toggleKeyOf(row, json) ?: return@mapNotNull null
        // Rows of other kinds, or whose payload fails to decode, are dropped here. They never
        // reach keysSeen, so they are never superseded.
        key to row.id
    }) {
        val (key, id) = row
        // put returns the id it displaced, so each earlier row with this key is marked once it is
        // overwritten. With keys A, B, A, A on ids 1, 2, 3, 4 the result is {1, 3}.
        val prev = keysSeen.put(key, id)
        if (prev != null) superseded += prev
    }
    // An empty list, or one with no repeated key, yields an empty set.
    return superseded
}

/**
 * Extract a toggle key (`kind:entityType:entityId` for likes,
 * `kind:mbid` for suggestion snoozes), or null for anything that isn't
 * supersedable. Returns null for rows whose payload doesn't decode.
 */
private fun toggleKeyOf(row: CachedMutationEntity, json: Json): String? = when (row.kind) {
    "like_toggle" ->
        runCatching { json.decodeFromString(LikeTogglePayload.serializer(), row.payload) }
            .getOrNull()?.let { p -> "${row.kind}:${p.entityType}:${p.entityId}" }
    "suggestion_snooze_toggle" ->
        runCatching { json.decodeFromString(SuggestionSnoozeTogglePayload.serializer(), row.payload) }
            .getOrNull()?.let { p -> "${row.kind}:${p.mbid}" }
    else -> null
}
