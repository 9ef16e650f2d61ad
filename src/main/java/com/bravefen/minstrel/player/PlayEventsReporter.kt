/*
 * Turns the player's UI state stream into server play records. Each emission runs through
 * evaluate, which closes the open record on a track change, starts one when a different track
 * plays, and otherwise tracks position and duration. Starts post play_started and keep the
 * returned event id; closes send play_ended by that id or, lacking one, queue an offline play in
 * MutationQueue. The cur* fields are shared by evaluate, onStop and the launched network
 * coroutines.
 */
package com.bravefen.minstrel.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bravefen.minstrel.api.endpoints.EventsApi
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.cache.mutations.PlayEndedPayload
import com.bravefen.minstrel.cache.mutations.PlayOfflinePayload
import com.bravefen.minstrel.models.wire.PlayEndedRequest
import com.bravefen.minstrel.models.wire.PlayStartedRequest
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import retrofit2.Retrofit

/**
 * Fires `play_started` on a track transition and closes the prior open play record when the
 * UI moves on to a different track.
 *
 * A paused resume of the same track is never treated as a new play.
 */
@Singleton
class PlayEventsReporter @Inject constructor(
    private val playerController: PlayerController,
    private val authStore: AuthStore,
    private val mutationQueue: MutationQueue,
    private val scope: CoroutineScope,
    retrofit: Retrofit,
) : DefaultLifecycleObserver {

    companion object {
        private const val DEVICE_CLASS: String = "mobile"
    }

    private val api: EventsApi = retrofit.create(EventsApi::class.java)

    /**
     * Id from the previous evaluate call, kept even when no record was open; track changes are
     * detected against it.
     */
    private var prevTrackId: String? = null
    /**
     * Track of the open record; null means none is open.
     */
    private var curTrackId: String? = null
    private var curStartedAt: Instant? = null
    private var curSource: String? = null
    private var curLastPositionMs: Long = 0L
    private var curDurationMs: Long = 0L
    private var curPlaying: Boolean = false
    /**
     * Server id from the play_started response; null until it arrives, or for good if the call
     * fails.
     */
    private var openPlayEventId: String? = null
    /**
     * True from beginTrack until the start call settles; a close inside this window sends nothing.
     */
    private var startInFlight: Boolean = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        scope.launch {
            playerController.uiState.collect { state ->
                evaluate(
                    trackId = state.currentTrack?.id,
                    playing = state.isPlaying,
                    positionMs = state.positionMs,
                    durationMs = state.durationMs,
                    source = state.currentSource,
                )
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only a paused track is closed on backgrounding; a track still playing keeps its record
        // open.
        if (curTrackId != null && !curPlaying) closeCurrent()
    }

    internal fun evaluate(
        trackId: String?,
        playing: Boolean,
        positionMs: Long,
        durationMs: Long,
        source: String?,
    ) {
        // 1. Track change: a different track closes any open record. The first-ever play
        //    (curTrackId == null) has nothing to close; we fall through to start it below.
        if (trackId != prevTrackId && curTrackId != null) {
            // For example, A playing at 30000 ms then B arrives: A closes with 30000 as played
            // time, then step 2 starts B.
            closeCurrent()
        }
        // 2. A playing non-null track that isn't the current one: start it.
        if (trackId != null && playing && curTrackId != trackId) {
            beginTrack(trackId, source, durationMs)
        }
        // 3. Keep the latest position for the open record so the close call carries it.
        if (curTrackId != null && trackId == curTrackId) {
            curLastPositionMs = positionMs
            // A zero duration, such as before the player knows the length, does not overwrite a
            // known one.
            if (durationMs > 0) curDurationMs = durationMs
            curPlaying = playing
        }
        prevTrackId = trackId
    }

    private fun beginTrack(trackId: String, source: String?, durationMs: Long) {
        curTrackId = trackId
        curStartedAt = Clock.System.now()
        curSource = source
        curLastPositionMs = 0L
        curDurationMs = durationMs
        curPlaying = true
        openPlayEventId = null
        startInFlight = true
        startLive(trackId, source)
    }

    private fun startLive(trackId: String, source: String?) {
        val clientId = resolveClientId() ?: run { startInFlight = false; return }
        scope.launch {
            try {
                val resp = api.playStarted(
                    PlayStartedRequest(
                        trackId = trackId,
                        clientId = clientId,
                        source = if (source.isNullOrEmpty()) null else source,
                        deviceClass = DEVICE_CLASS,
                    )
                )
                // The check drops a late response whose track was already closed, so its id never
                // attaches to another record.
                if (curTrackId == trackId) openPlayEventId = resp.playEventId
            } catch (_: Throwable) {
                // A failed start is non-fatal; openPlayEventId stays null.
            } finally {
                // Same guard keeps a stale start from clearing the flag of a newer track.
                if (curTrackId == trackId) startInFlight = false
            }
        }
    }

    private fun closeCurrent() {
        val trackId = curTrackId
        val startedAt = curStartedAt
        if (trackId == null || startedAt == null) {
            resetCurrent()
            return
        }
        // Played duration is the last reported playback position, not wall-clock time since
        // curStartedAt.
        val duration = curLastPositionMs
        val source = curSource
        val eventId = openPlayEventId
        val wasInFlight = startInFlight
        // With an id only the end is sent; with no id and no pending start, the whole play is
        // queued as offline.
        if (eventId != null) {
            closeById(eventId, duration)
        } else if (!wasInFlight) {
            enqueueOffline(trackId, startedAt, source, duration)
        }
        resetCurrent()
    }

    private fun closeById(eventId: String, durationMs: Long) {
        scope.launch {
            try {
                api.playEnded(PlayEndedRequest(playEventId = eventId, durationPlayedMs = durationMs))
            } catch (_: Throwable) {
                // A failed live close is kept in the mutation queue under the same event id.
                mutationQueue.enqueuePlayEnded(
                    PlayEndedPayload(playEventId = eventId, durationPlayedMs = durationMs)
                )
            }
        }
    }

    private fun resetCurrent() {
        curTrackId = null
        curStartedAt = null
        curSource = null
        curLastPositionMs = 0L
        curDurationMs = 0L
        curPlaying = false
        openPlayEventId = null
        startInFlight = false
    }

    private fun enqueueOffline(trackId: String, startedAt: Instant, source: String?, durationPlayedMs: Long) {
        val clientId = resolveClientId() ?: return
        scope.launch {
            // The start instant goes out as an ISO-8601 string, and an empty source becomes null
            // as in the live request.
            mutationQueue.enqueuePlayOffline(
                PlayOfflinePayload(
                    trackId = trackId,
                    clientId = clientId,
                    atIso = startedAt.toString(),
                    durationPlayedMs = durationPlayedMs,
                    source = if (source.isNullOrEmpty()) null else source,
                    deviceClass = DEVICE_CLASS,
                )
            )
        }
    }

    // client_id is generated and stored in AuthStore on first use.
    private fun resolveClientId(): String? {
        // A stored id is reused; otherwise a random UUID is generated and saved so later events
        // share it.
        authStore.clientId.value?.let { return it }
        val generated = UUID.randomUUID().toString()
        authStore.setClientId(generated)
        return generated
    }
}
