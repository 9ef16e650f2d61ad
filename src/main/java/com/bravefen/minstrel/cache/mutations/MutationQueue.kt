/*
 * Every user-facing enqueue method builds its payload object, encodes it with the injected Json
 * and that payload's generated serializer, and passes the kind and string to insertUserDriven,
 * which inserts the row and then posts a hint. The three telemetry methods call dao.insert
 * directly, so they skip the hint. The only shared in-memory state is the hint flow. Rows live in
 * the DAO's table, and this class never reads them back.
 */
package com.bravefen.minstrel.cache.mutations

import com.bravefen.minstrel.cache.db.dao.CachedMutationDao
import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json

/**
 * Every hint carries this one fixed text, so collectors cannot tell which kind of mutation was
 * queued.
 */
private const val QUEUED_MESSAGE = "Saved — will sync when online"

/**
 * Public API for enqueueing mutations. Each write path serializes its
 * payload via kotlinx-serialization and appends a `cached_mutations`
 * row. User-driven enqueues also emit a UX hint via [userEnqueueHints]
 * ("Saved — will sync when online").
 *
 * Each `enqueueX` returns the inserted row's `Long` id.
 */
@Singleton
class MutationQueue @Inject constructor(
    private val dao: CachedMutationDao,
    private val json: Json,
) {
    /**
     * With replay 0, a collector that subscribes late misses earlier hints, and a hint emitted
     * with no collector is dropped. The single extra buffer slot with DROP_OLDEST lets tryEmit
     * always succeed without suspending. A slow collector's unread hint is replaced by the newer
     * one.
     */
    private val _userEnqueueHints = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * UX feedback emitted after each user-driven enqueue.
     */
    val userEnqueueHints: SharedFlow<String> = _userEnqueueHints.asSharedFlow()

    /**
     * The payload stores the target state, true or false, rather than a flip instruction.
     */
    suspend fun enqueueLikeToggle(
        entityType: String,
        entityId: String,
        desiredState: Boolean,
    ): Long = insertUserDriven(
        MutationKind.LIKE_TOGGLE,
        json.encodeToString(
            LikeTogglePayload.serializer(),
            LikeTogglePayload(entityType, entityId, desiredState),
        ),
    )

    /**
     * The caller's payload is encoded unchanged, with no checks here.
     */
    suspend fun enqueueRequestCreate(payload: RequestCreatePayload): Long =
        insertUserDriven(
            MutationKind.REQUEST_CREATE,
            json.encodeToString(RequestCreatePayload.serializer(), payload),
        )

    /**
     * Only the request id is wrapped and stored.
     */
    suspend fun enqueueRequestCancel(requestId: String): Long =
        insertUserDriven(
            MutationKind.REQUEST_CANCEL,
            json.encodeToString(RequestCancelPayload.serializer(), RequestCancelPayload(requestId)),
        )

    /**
     * reason and notes are stored exactly as given, and empty strings are encoded as empty.
     */
    suspend fun enqueueQuarantineFlag(trackId: String, reason: String, notes: String): Long =
        insertUserDriven(
            MutationKind.QUARANTINE_FLAG,
            json.encodeToString(
                QuarantineFlagPayload.serializer(),
                QuarantineFlagPayload(trackId, reason, notes),
            ),
        )

    /**
     * Only the track id is stored.
     */
    suspend fun enqueueQuarantineUnflag(trackId: String): Long =
        insertUserDriven(
            MutationKind.QUARANTINE_UNFLAG,
            json.encodeToString(
                QuarantineUnflagPayload.serializer(),
                QuarantineUnflagPayload(trackId),
            ),
        )

    /**
     * trackIds are encoded as a JSON array in list order, and an empty list still inserts a row.
     */
    suspend fun enqueuePlaylistAppend(playlistId: String, trackIds: List<String>): Long =
        insertUserDriven(
            MutationKind.PLAYLIST_APPEND,
            json.encodeToString(
                PlaylistAppendPayload.serializer(),
                PlaylistAppendPayload(playlistId, trackIds),
            ),
        )

    /**
     * Encodes mbid, name and the target snooze state together in one payload.
     */
    suspend fun enqueueSuggestionSnoozeToggle(
        mbid: String,
        name: String,
        desiredSnoozed: Boolean,
    ): Long = insertUserDriven(
        MutationKind.SUGGESTION_SNOOZE_TOGGLE,
        json.encodeToString(
            SuggestionSnoozeTogglePayload.serializer(),
            SuggestionSnoozeTogglePayload(mbid, name, desiredSnoozed),
        ),
    )

    // ---- Observational telemetry ---------------

    /**
     * Enqueue a play-offline row.
     *
     * Not routed through [insertUserDriven], so no UX hint is emitted.
     */
    suspend fun enqueuePlayOffline(payload: PlayOfflinePayload): Long =
        dao.insert(
            CachedMutationEntity(
                kind = MutationKind.PLAY_OFFLINE,
                payload = json.encodeToString(PlayOfflinePayload.serializer(), payload),
            ),
        )

    /**
     * Enqueue a playback-error row.
     *
     * Not user-driven: no UX hint is emitted.
     */
    suspend fun enqueuePlaybackErrorReport(payload: PlaybackErrorReportPayload): Long =
        dao.insert(
            CachedMutationEntity(
                kind = MutationKind.PLAYBACK_ERROR_REPORT,
                payload = json.encodeToString(PlaybackErrorReportPayload.serializer(), payload),
            ),
        )

    /**
     * Enqueue a play-ended row. Not user-driven: no UX hint is emitted.
     */
    suspend fun enqueuePlayEnded(payload: PlayEndedPayload): Long =
        dao.insert(
            CachedMutationEntity(
                kind = MutationKind.PLAY_ENDED,
                payload = json.encodeToString(PlayEndedPayload.serializer(), payload),
            ),
        )

    /**
     * The shared insert-then-hint path for user-driven kinds.
     */
    private suspend fun insertUserDriven(kind: String, payload: String): Long {
        // The insert runs first, so if dao.insert throws, the exception propagates and no hint is
        // emitted.
        val id = dao.insert(
            CachedMutationEntity(
                kind = kind,
                payload = payload,
            ),
        )
        // The Boolean result of tryEmit is ignored.
        _userEnqueueHints.tryEmit(QUEUED_MESSAGE)
        // Returns the DAO's id for the new row.
        return id
    }
}
