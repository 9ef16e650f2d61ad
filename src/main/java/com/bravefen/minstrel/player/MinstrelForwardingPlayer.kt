package com.bravefen.minstrel.player

import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.player.output.ActiveUpnp
import com.bravefen.minstrel.player.output.ActiveUpnpHolder
import com.bravefen.minstrel.player.output.upnp.PositionInfo
import com.bravefen.minstrel.player.output.upnp.SoapFaultException
import com.bravefen.minstrel.player.output.upnp.TransportInfo
import com.bravefen.minstrel.player.output.upnp.TransportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Player wrapper that routes transport commands to the active UPnP output and
 * relays the output's state back to the MediaSession.
 *
 * - When no output is active, every call delegates straight to the local
 *   player.
 *
 * - When an output is active, the getX() reads return the output state
 *   cached by [RemotePlayerState]. The cache is updated by a periodic poll
 *   on the output. Notifications (isPlaying, media item transitions) are
 *   emitted when the cached tuple changes so controller-bound listeners
 *   stay in sync.
 *
 * - When `setMediaItems` fires while an output is active, the active UPnP is
 *   torn down and its route is set as the target again.
 */
class MinstrelForwardingPlayer(
    private val delegate: Player,
    private val holder: ActiveUpnpHolder,
    private val remoteState: RemotePlayerState,
    private val castNetworkLock: CastNetworkLock,
    private val networkStatus: NetworkStatusController,
    private val events: RemoteEvents = RemoteEvents(),
) : ForwardingPlayer(delegate) {

    /**
     * Callbacks for the remote-playback events that need application-level
     * wiring. Every field defaults to a no-op so the wrapper works without
     * wiring.
     *
     * [onDrop], [onStalled] and [onQueueTruncated] are posted onto the player
     * handler; [onTransport] fires on the poll coroutine.
     */
    data class RemoteEvents(
        /** UPnP drop threshold tripped; receives the device name. */
        val onDrop: (deviceName: String) -> Unit = {},
        /** Stall recovery gave up; receives the id of the stalled track. */
        val onStalled: (trackId: String) -> Unit = {},
        /** Renderer queue truncated below the local queue; receives nothing. */
        val onQueueTruncated: () -> Unit = {},
        /**
         * Every observed UPnP transport-state change (PLAYING / STOPPED / …),
         * deduplicated by the wrapper so it fires only when the state actually
         * changes; receives the observation.
         */
        val onTransport: (TransportObservation) -> Unit = {},
    )

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the collectors and the poll loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val handler = Handler(delegate.applicationLooper)
    private var pollJob: Job? = null

    /** Detection state for remote stall recovery — see [RemoteStallWatchdog]. */
    private val stallWatchdog = RemoteStallWatchdog()

    /**
     * Renderer-advertised track count, for the truncation invariant.
     * Queried lazily via GetMediaInfo and cached for [MEDIA_INFO_TTL_MS].
     */
    @Volatile private var cachedNrTracks: Int = 0
    /**
     * Zero means GetMediaInfo has never been queried.
     */
    @Volatile private var lastMediaInfoAtMs: Long = 0L

    /** Elapsed-realtime stamp of the last remote seek, for the seek grace window. */
    @Volatile private var lastSeekIssuedAtMs: Long = 0L

    /** Consecutive polls that saw PAUSED or STOPPED. */
    @Volatile private var nonPlayingPollStreak: Int = 0

    /**
     * Wakes the poll loop out of schedule instead of waiting for the next
     * [POLL_INTERVAL_MS] tick, e.g. after a failed transport write or when the
     * app resumes. CONFLATED, so a burst costs one extra poll.
     */
    internal val pollTrigger = Channel<Unit>(Channel.CONFLATED)

    /**
     * Last observed (state, statusOk) transport combination — the
     * dedupe key for [RemoteEvents.onTransport].
     */
    @Volatile private var lastObservedTransport: Pair<TransportState, Boolean>? = null

    private val externalListeners = mutableListOf<Player.Listener>()

    // Last tuple notified to listeners, used to detect edges so we only fire
    // transitions on actual change.
    @Volatile private var lastNotifiedIsPlaying: Boolean = false
    /**
     * -1 never equals a computed index (those are at least 0), so the first notification on a
     * route always reports a track change.
     */
    @Volatile private var lastNotifiedTrackIdx: Int = -1

    /** Kicks an immediate poll when the app returns to the foreground. */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // trySend on a CONFLATED channel never suspends or fails while the channel is open.
            pollTrigger.trySend(Unit)
        }
    }

    init {
        scope.launch {
            holder.active.collect { active -> onActiveChanged(active) }
        }
        scope.launch {
            // Seeded with the current value, so a first emission equal to it is not taken as a
            // recovery.
            var previous = networkStatus.state.value
            networkStatus.state.collect { health ->
                // Re-poll at once when the phone's network becomes healthy again.
                if (health != previous && health == ServerHealth.Healthy) {
                    pollTrigger.trySend(Unit)
                }
                previous = health
            }
        }
        // Posted to the player handler, where release() also posts the removal.
        handler.post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    /** True while an output is driving playback. */
    internal fun isRemote(): Boolean = holder.active.value != null

    /** True while a UPnP target is picked but not yet active. */
    private fun isLoadingUpnp(): Boolean =
        holder.target.value != null && holder.active.value == null

    override fun setMediaItems(mediaItems: MutableList<MediaItem>) {
        super.setMediaItems(mediaItems)
        markPendingResyncIfRemote()
    }

    override fun setMediaItems(
        mediaItems: MutableList<MediaItem>,
        resetPosition: Boolean,
    ) {
        super.setMediaItems(mediaItems, resetPosition)
        markPendingResyncIfRemote()
    }

    override fun setMediaItems(
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
    ) {
        super.setMediaItems(mediaItems, startIndex, startPositionMs)
        markPendingResyncIfRemote()
    }

    /**
     * When the local queue is rewritten while UPnP is active, drops the
     * active route and sets it as the target again so it is set up anew.
     * Shared by the three setMediaItems overloads so all queue-rewriting
     * paths behave the same.
     */
    private fun markPendingResyncIfRemote() {
        // Without an active route, the queue rewrite already applied by super is all that happens.
        val active = holder.active.value ?: return
        Timber.w(
            "setMediaItems while UPnP active (%s) -- marking pending resync",
            active.routeName,
        )
        // The active route is cleared before the target is set, so isLoadingUpnp() becomes true.
        // Transport commands are then dropped until the route becomes active again.
        holder.set(null)
        holder.setTarget(active.routeId)
    }

    override fun play() {
        // While a target is picked but not yet active, commands are dropped: they reach neither
        // the local player nor a renderer.
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.play() dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.play() active=%s", active?.routeName)
        if (active == null) {
            super.play()
            return
        }
        // The intent is recorded before the write, so the stall watchdog sees it even when the
        // write fails.
        remoteState.setPlayIntent(true)
        scope.launch {
            // On success the play/pause state flips now instead of waiting for
            // the PLAYING echo of the next poll. A later contradicting poll
            // still corrects it.
            val write = runCatching { retryTransport { active.avTransport.play() } }
            if (write.isSuccess) {
                remoteState.applyTransportPlaying()
                notifyRemoteStateChanged()
            }
            write.exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    override fun pause() {
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.pause() dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.pause() active=%s", active?.routeName)
        if (active == null) {
            super.pause(); return
        }
        remoteState.setPlayIntent(false)
        scope.launch {
            val write = runCatching { retryTransport { active.avTransport.pause() } }
            if (write.isSuccess) {
                remoteState.applyTransportPaused()
                notifyRemoteStateChanged()
            }
            write.exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    override fun seekTo(positionMs: Long) {
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.seekTo(positionMs) dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.seekTo(%dms) active=%s", positionMs, active?.routeName)
        if (active == null) {
            super.seekTo(positionMs); return
        }
        // Echo the new position locally and stamp the grace window BEFORE the
        // write, so polls don't snap the position back until the device converges.
        lastSeekIssuedAtMs = SystemClock.elapsedRealtime()
        remoteState.applyPositionInfo(
            positionMs = positionMs,
            durationMs = remoteState.durationMs,
            trackUri = remoteState.currentTrackUri,
            trackNumber = remoteState.trackNumber,
        )
        scope.launch {
            runCatching { retryTransport { active.avTransport.seek(positionMs) } }
                .exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    /**
     * Routes a controller-initiated seek to an item by index to the renderer.
     * Mirrors [seekToNextMediaItem]/[seekToPreviousMediaItem]: optimistically
     * echo locally, stamp the pending-transport window, then drive the renderer.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.seekTo(idx, positionMs) dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.seekTo(idx=%d, %dms) active=%s", mediaItemIndex, positionMs, active?.routeName)
        if (active == null) {
            super.seekTo(mediaItemIndex, positionMs)
            return
        }
        // Moves the local cursor at once; the pending-transport window keeps the poll from moving
        // it back before the renderer confirms.
        super.seekTo(mediaItemIndex, positionMs)
        remoteState.beginPendingTransport(SystemClock.elapsedRealtime() + PENDING_TRANSPORT_SAFETY_TIMEOUT_MS)
        scope.launch {
            // The renderer numbers its tracks from 1 while the local queue indexes from 0, so
            // SeekToTrackUpnp sends local index 0 as track 1.
            runCatching { retryTransport { SeekToTrackUpnp(active, mediaItemIndex, positionMs)() } }
                .exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    override fun seekToNextMediaItem() {
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.seekToNextMediaItem() dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.seekToNextMediaItem() active=%s", active?.routeName)
        if (active == null) {
            super.seekToNextMediaItem()
            return
        }
        // Optimistic echo on the local delegate so the UI advances
        // immediately; the next poll reconciles trackNumber.
        super.seekToNextMediaItem()
        // Opens the uncertainty window: the renderer hasn't confirmed the
        // transition yet, so the local cursor must not follow it meanwhile.
        remoteState.beginPendingTransport(
            SystemClock.elapsedRealtime() + PENDING_TRANSPORT_SAFETY_TIMEOUT_MS,
        )
        scope.launch {
            runCatching { retryTransport { active.avTransport.next() } }
                .exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    override fun seekToPreviousMediaItem() {
        if (isLoadingUpnp()) {
            Timber.w("ForwardingPlayer.seekToPreviousMediaItem() dropped -- UPnP loading")
            return
        }
        val active = holder.active.value
        Timber.w("ForwardingPlayer.seekToPreviousMediaItem() active=%s", active?.routeName)
        if (active == null) {
            super.seekToPreviousMediaItem()
            return
        }
        super.seekToPreviousMediaItem()
        remoteState.beginPendingTransport(SystemClock.elapsedRealtime() + PENDING_TRANSPORT_SAFETY_TIMEOUT_MS)
        scope.launch {
            runCatching { retryTransport { active.avTransport.previous() } }
                .exceptionOrNull()?.let { handleTransportFailure(active, it) }
        }
    }

    // seekToNext() / seekToPrevious() take a different path from the
    // media-item calls above. The local player is stopped while casting, so
    // while remote (or loading) route them to the renderer instead.
    override fun seekToNext() {
        // The media-item path itself drops the call while loading, so during loading this never
        // reaches the local player.
        if (isRemote() || isLoadingUpnp()) seekToNextMediaItem() else super.seekToNext()
    }
    override fun seekToPrevious() {
        if (isRemote() || isLoadingUpnp()) seekToPreviousMediaItem() else super.seekToPrevious()
    }

    override fun getCurrentPosition(): Long {
        if (isRemote()) return remoteState.positionMs
        return super.getCurrentPosition()
    }

    override fun getDuration(): Long {
        if (isRemote()) return remoteState.durationMs
        return super.getDuration()
    }

    override fun isPlaying(): Boolean {
        if (isRemote()) return remoteState.isPlaying
        return super.isPlaying()
    }

    override fun getPlaybackState(): Int {
        if (isRemote()) {
            // Remote playback always reports READY, playing or paused,
            // as a paused local player would.
            return Player.STATE_READY
        }
        return super.getPlaybackState()
    }

    override fun getPlayWhenReady(): Boolean {
        // Follows isPlaying, so a paused renderer reports playWhenReady false.
        if (isRemote()) return remoteState.isPlaying
        return super.getPlayWhenReady()
    }

    // --- Listener propagation -------------------------------------------
    //
    // Listeners are registered with ForwardingPlayer (so they see local-mode
    // events) and also kept in our own list so we can fire synthetic events
    // when the output state changes.

    override fun addListener(listener: Player.Listener) {
        super.addListener(listener)
        // The list is also read from the poll coroutine on Dispatchers.IO, hence the lock.
        synchronized(externalListeners) { externalListeners.add(listener) }
    }

    override fun removeListener(listener: Player.Listener) {
        super.removeListener(listener)
        synchronized(externalListeners) { externalListeners.remove(listener) }
    }

    /**
     * Synthesise Player.Listener events from the cached remote state.
     * Fires onIsPlayingChanged + onPlaybackStateChanged when the playing flag
     * changed, and onMediaItemTransition when TrackNumber moved.
     */
    private fun notifyRemoteStateChanged() {
        if (!isRemote()) return
        val nowPlaying = remoteState.isPlaying
        // Converts the renderer's 1-based TrackNumber to a local index; an unknown TrackNumber of
        // 0 clamps to index 0. Example: TrackNumber 3 gives index 2.
        val nowIdx = (remoteState.trackNumber - 1).coerceAtLeast(0)
        val playChanged = nowPlaying != lastNotifiedIsPlaying
        val trackChanged = nowIdx != lastNotifiedTrackIdx
        if (!playChanged && !trackChanged) return
        lastNotifiedIsPlaying = nowPlaying
        lastNotifiedTrackIdx = nowIdx
        // Snapshot, then dispatch on the player's application looper.
        val snapshot = synchronized(externalListeners) { externalListeners.toList() }
        handler.post {
            for (l in snapshot) {
                if (playChanged) {
                    l.onIsPlayingChanged(nowPlaying)
                    // Remote playback always reports READY, so this only restates the state
                    // alongside the playing change.
                    l.onPlaybackStateChanged(Player.STATE_READY)
                }
                if (trackChanged) {
                    // When the renderer is past the end of the local queue, the transition fires
                    // with a null item.
                    val item = if (nowIdx < delegate.mediaItemCount) delegate.getMediaItemAt(nowIdx) else null
                    // The reason is always AUTO, even when the user started the skip.
                    l.onMediaItemTransition(item, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO)
                }
            }
        }
    }

    override fun release() {
        pollJob?.cancel()
        // Cancelling the scope also stops the holder and network collectors launched in init.
        scope.cancel()
        castNetworkLock.release()
        handler.post {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        }
        super.release()
    }

    /** Retry shim for transient transport IO — see [retryTransientIo]. */
    private suspend fun <T> retryTransport(block: suspend () -> T): T =
        retryTransientIo(TRANSPORT_RETRY_ATTEMPTS, TRANSPORT_RETRY_BACKOFF_MS, block)

    private fun handleTransportFailure(active: ActiveUpnp, t: Throwable) {
        // A SoapFaultException means the control channel worked and the
        // device answered with a refusal: it is alive. Other failures are
        // left to the poll loop to judge.
        if (t is SoapFaultException) {
            // A refusal still triggers the re-poll below.
            Timber.w(t, "UPnP transport rejected by %s -- device alive, no drop", active.routeName)
        } else {
            Timber.w(t, "UPnP transport failed on %s -- poll loop arbitrates", active.routeName)
        }
        // A failed write leaves the renderer in an unknown shape; re-read the
        // device now instead of waiting for the next poll tick.
        pollTrigger.trySend(Unit)
    }

    internal fun onActiveChanged(active: ActiveUpnp?) {
        // The old loop is cancelled before the edge-tracking values are reset, so it cannot notify
        // with the fresh values.
        pollJob?.cancel()
        nonPlayingPollStreak = 0
        // Fresh route — the first poll mustn't diff against stale
        // notified values from a previous route.
        lastNotifiedIsPlaying = false
        lastNotifiedTrackIdx = -1
        if (active != null) {
            Timber.w("UPnP active: %s -- pollLoop starting", active.routeName)
            // Hold the network lock while casting.
            castNetworkLock.acquire()
            // Local player should be stopped — we don't want both
            // clocks running. stop() keeps the queue.
            handler.post { delegate.stop() }
            pollJob = scope.launch { pollLoop(active) }
        } else {
            castNetworkLock.release()
            // Flush cached state so the player UI doesn't show a stale
            // snapshot when it re-binds.
            remoteState.reset()
            // A null key makes the first transport observation on the next route emit.
            lastObservedTransport = null
            // Re-prepare the local player now that playback is local again.
            handler.post { delegate.prepare() }
            stallWatchdog.reset()
        }
    }

    private suspend fun pollLoop(active: ActiveUpnp) {
        var suppressedByNetwork = false
        while (scope.isActive) {
            // Bail out if the active route changed under us.
            val current = holder.active.value ?: return
            // A different route means this loop is stale; the loop for the new route takes over.
            if (current.routeId != active.routeId) return
            // A transient error on one poll must not kill the whole loop.
            val result = runCatching { pollOnce(active) }
            if (result.isSuccess) {
                remoteState.recordPollSuccess()
                suppressedByNetwork = false
            } else {
                val tripped = remoteState.recordPollFailure()
                if (tripped) {
                    // Only drop the route when the phone's own network is
                    // healthy; otherwise the failure says nothing about the
                    // renderer and the route is held.
                    if (networkStatus.state.value == ServerHealth.Healthy) {
                        Timber.w("UPnP drop threshold tripped for %s", active.routeName)
                        // This loop runs on Dispatchers.IO; hop onto the
                        // player handler before firing.
                        handler.post { events.onDrop(active.routeName) }
                        // The loop stops here without clearing the holder; the route remains until
                        // the onDrop callback acts.
                        return
                    }
                    // The returned true is stored and logs only once per outage; a successful poll
                    // clears it so the next outage logs again.
                    suppressedByNetwork = suppressDropForNetwork(active, suppressedByNetwork)
                }
            }
            // Normal-cadence tick OR an out-of-schedule wake.
            select<Unit> {
                // Whichever comes first wins. A trigger sent while a poll is running is kept by
                // the CONFLATED channel and ends the next wait at once.
                @OptIn(ExperimentalCoroutinesApi::class)
                onTimeout(POLL_INTERVAL_MS) { /* regular poll tick */ }
                pollTrigger.onReceive { /* out-of-schedule poll */ }
            }
        }
    }

    /**
     * Holds the route while the phone's network is unhealthy: logs once per
     * outage and resets the failure count. Always returns true (suppressed).
     */
    private fun suppressDropForNetwork(active: ActiveUpnp, alreadySuppressed: Boolean): Boolean {
        if (!alreadySuppressed) {
            Timber.w(
                "UPnP drop suppressed for %s -- phone network %s, holding route",
                active.routeName, networkStatus.state.value,
            )
        }
        // Resets the failure count, so after an outage the drop threshold must be reached again
        // from zero.
        remoteState.recordPollSuccess()
        return true
    }

    private suspend fun pollOnce(active: ActiveUpnp) {
        val info = active.avTransport.getPositionInfo()
        // Seek grace window — see [SEEK_ACK_WINDOW_MS]. During it, ignore
        // the polled reltime (which the renderer may not have updated yet),
        // keeping the value the seek just set.
        val nowMs = SystemClock.elapsedRealtime()
        // A zero stamp means no remote seek has been issued yet. Example: a seek at 10_000 ms and
        // a poll at 11_500 ms differ by 1_500 ms, which is under 2_000 ms, so the poll keeps the
        // seeked position.
        val inGraceWindow = lastSeekIssuedAtMs > 0L &&
            nowMs - lastSeekIssuedAtMs < SEEK_ACK_WINDOW_MS
        val frozenPosMs = if (inGraceWindow) remoteState.positionMs
                          else info.relTimeMs
        remoteState.applyPositionInfo(
            positionMs = frozenPosMs,
            durationMs = info.trackDurationMs,
            trackUri = info.trackUri,
            trackNumber = info.track,
        )
        // Keep the local cursor on the renderer's current track.
        syncLocalCursorToRemote(info.track, info.trackUri)
        val transport = active.avTransport.getTransportInfo()
        when (transport.state) {
            // A single PLAYING poll applies at once and restarts the non-playing streak.
            TransportState.PLAYING -> {
                nonPlayingPollStreak = 0
                remoteState.applyTransportPlaying()
            }
            TransportState.PAUSED -> {
                nonPlayingPollStreak++
                if (nonPlayingPollStreak >= NON_PLAYING_CONFIRM) {
                    remoteState.applyTransportPaused()
                }
            }
            TransportState.STOPPED -> {
                nonPlayingPollStreak++
                if (nonPlayingPollStreak >= NON_PLAYING_CONFIRM) {
                    remoteState.applyTransportStopped()
                }
            }
            // The streak is neither reset nor advanced, so TRANSITIONING between two PAUSED polls
            // still confirms PAUSED.
            TransportState.TRANSITIONING, TransportState.UNKNOWN -> {
                // Hold the last known transport state until the renderer
                // settles.
            }
        }
        // Surface the transport state this poll observed (PLAYING / STOPPED /
        // …) through [RemoteEvents.onTransport].
        observeTransport(transport, info)
        // Stall detection — see [RemoteStallWatchdog].
        checkForStall(active, info.trackUri, transport)
        // Poll-driven remote state changes don't route through Media3's
        // listener flow, so emit synthetic events when the observable bits
        // changed.
        notifyRemoteStateChanged()
    }

    // ── Stall detection (background-playback recovery) ───────────────

    /**
     * Feeds the poll into [RemoteStallWatchdog] and acts on its decision:
     * resume the renderer, report a truncated queue, or report giving up.
     */
    private suspend fun checkForStall(
        active: ActiveUpnp,
        trackUri: String,
        transport: TransportInfo,
    ) {
        val decision = stallWatchdog.onPoll(
            RemoteStallWatchdog.Poll(
                trackUri = trackUri,
                state = transport.state,
                statusOk = transport.statusOk,
                playIntent = remoteState.lastPlayIntent,
                positionMs = remoteState.positionMs,
                nowMs = SystemClock.elapsedRealtime(),
                queue = queueStateFor(active, transport),
            ),
        )
        when (decision) {
            is RemoteStallWatchdog.Decision.Resume -> {
                Timber.w(
                    "UPnP stall on %s: renderer stopped unasked (status_ok=%b), " +
                        "resume attempt %d at %dms",
                    active.routeName, transport.statusOk,
                    decision.attempt, decision.resumeAtMs,
                )
                // Bare Play first, then re-place the device at the playhead
                // when the watchdog asks for a position.
                try {
                    retryTransport { active.avTransport.play() }
                    // A resumeAtMs of 0 means a bare Play with no seek.
                    if (decision.resumeAtMs > 0L) {
                        retryTransport { active.avTransport.seek(decision.resumeAtMs) }
                    }
                } catch (t: Throwable) {
                    Timber.w(t, "UPnP stall: resume attempt failed on %s", active.routeName)
                }
            }
            is RemoteStallWatchdog.Decision.RepairQueue -> {
                Timber.w(
                    "UPnP queue truncated on %s: renderer ended at its last track while " +
                        "%d local tracks remain; repair attempt %d",
                    active.routeName, localItemCount(), decision.attempt,
                )
                handler.post { events.onQueueTruncated() }
            }
            RemoteStallWatchdog.Decision.GiveUp -> {
                // Report the stalled track so the user learns that resume
                // isn't working.
                Timber.w("UPnP stall on %s: giving up after repeated resume attempts", active.routeName)
                val failedTrackId = trackIdFromStreamUri(trackUri)
                // When the URI has no track id, giving up reports nothing.
                if (failedTrackId != null) {
                    handler.post { events.onStalled(failedTrackId) }
                }
            }
            RemoteStallWatchdog.Decision.None -> Unit
        }
    }

    /**
     * Reports the renderer's transport state through [RemoteEvents.onTransport].
     * Deduped by `(state, statusOk)` so the poll cadence emits only on real
     * change.
     */
    private fun observeTransport(transport: TransportInfo, info: PositionInfo) {
        val key = transport.state to transport.statusOk
        if (key == lastObservedTransport) return
        lastObservedTransport = key
        // Runs on the poll coroutine, not on the player handler.
        events.onTransport(
            TransportObservation(
                transport.state.name,
                transport.statusOk,
                info.track,
                info.relTimeMs,
                remoteState.lastPlayIntent,
                SystemClock.elapsedRealtime(),
            ),
        )
    }

    /**
     * Queue state for the truncation invariant. GetMediaInfo is queried at
     * most once per [MEDIA_INFO_TTL_MS]; its errors resolve to a track count
     * of 0, i.e. UNKNOWN.
     */
    private suspend fun queueStateFor(
        active: ActiveUpnp,
        transport: TransportInfo,
    ): RemoteStallWatchdog.QueueState {
        // Only a stopped or erroring renderer is looked at; every other
        // state skips the extra SOAP round trip.
        if (transport.state != TransportState.STOPPED && transport.statusOk) {
            return RemoteStallWatchdog.QueueState.UNKNOWN
        }
        val now = SystemClock.elapsedRealtime()
        // The stamp is taken before the query, so a failed GetMediaInfo also waits the full TTL.
        // For that TTL the cached count stays 0 and the queue reads as UNKNOWN.
        if (now - lastMediaInfoAtMs > MEDIA_INFO_TTL_MS) {
            lastMediaInfoAtMs = now
            cachedNrTracks = runCatching { active.avTransport.getMediaInfo().nrTracks }
                .getOrElse { failure ->
                    Timber.w(failure, "UPnP GetMediaInfo failed on %s", active.routeName)
                    0
                }
        }
        val nr = cachedNrTracks
        val track = remoteState.trackNumber
        return when {
            // Example: the renderer has 10 tracks and is on track 4, giving HAS_MORE. On track 10
            // with 25 local items it is TRUNCATED; on track 10 with 10 local items it is COMPLETE.
            nr <= 0 || track <= 0 -> RemoteStallWatchdog.QueueState.UNKNOWN
            track < nr -> RemoteStallWatchdog.QueueState.HAS_MORE
            localItemCount() > nr -> RemoteStallWatchdog.QueueState.TRUNCATED
            else -> RemoteStallWatchdog.QueueState.COMPLETE
        }
    }

    /**
     * Mirror the renderer's current track onto the local player's current
     * media item index.
     *
     * Runs on the player handler thread because `delegate.seekTo` requires
     * looper affinity. Skipped while a UPnP target is loading or a pending
     * transport window is open, so converging state isn't clobbered.
     *
     * The renderer's track number is 1-based; the index is resolved by
     * matching the track id from the stream URI first, falling back to
     * `sonosTrack - 1`.
     */
    private fun syncLocalCursorToRemote(sonosTrack: Int, trackUri: String) {
        if (isLoadingUpnp()) return
        // A transport move is in flight: the device's state gets no say
        // until its safety window expires.
        val pendingDeadlineMs = remoteState.pendingTransportDeadlineMs
        // A deadline of 0 means no transport move is pending.
        if (pendingDeadlineMs > 0 &&
            SystemClock.elapsedRealtime() < pendingDeadlineMs
        ) return
        handler.post {
            // The index is resolved on the handler against the local queue as it is at that
            // moment, not as it was when the poll ran.
            val target = resolveRemoteCursorIndex(sonosTrack, trackUri) ?: return@post
            if (target != delegate.currentMediaItemIndex) {
                Timber.w(
                    "UPnP cursor sync: local=%d -> %d",
                    delegate.currentMediaItemIndex, target,
                )
                // The cursor moves to the start of the item; the renderer's position is served
                // from the remote state, not from the delegate.
                delegate.seekTo(target, 0L)
            }
        }
    }

    /** Reads the local queue size on the player handler thread. */
    private suspend fun localItemCount(): Int = suspendCancellableCoroutine { cont ->
        handler.post { cont.resume(delegate.mediaItemCount) }
    }

    private fun resolveRemoteCursorIndex(sonosTrack: Int, trackUri: String): Int? {
        // Prefer a stream-uri match.
        val trackId = trackIdFromStreamUri(trackUri)
        if (trackId != null) {
            val mediaIndices = nearestIndexWithMediaId(trackId, sonosTrack - 1)
            if (mediaIndices != null) return mediaIndices
        }
        // Fallback: assume local queue offset == remote queue offset.
        val fallback = sonosTrack - 1
        // Out-of-range positions give null, and so does TrackNumber 0 (index -1), so the cursor is
        // left alone.
        return if (fallback in 0 until delegate.mediaItemCount) fallback else null
    }

    /**
     * The same track can appear more than once in the queue; returns the
     * matching index closest to `preferNear` (typically the renderer's
     * current 0-based track).
     */
    private fun nearestIndexWithMediaId(mediaId: String, preferNear: Int): Int? {
        var best: Int? = null
        var bestDist = Int.MAX_VALUE
        for (i in 0 until delegate.mediaItemCount) {
            if (delegate.getMediaItemAt(i).mediaId != mediaId) continue
            val dist = kotlin.math.abs(i - preferNear)
            // The comparison is strict, so on equal distance the lower index wins.
            if (dist < bestDist) {
                bestDist = dist; best = i
            }
        }
        return best
    }

    // Stream URIs look like `<base>/api/tracks/<trackId>/...`.
    // Pull `<trackId>` out so it can be matched against local mediaIds.
    private fun trackIdFromStreamUri(uri: String): String? {
        val marker = TRACKS_PATH_MARKER
        val start = uri.indexOf(marker)
        if (start < 0) return null
        val idStart = start + marker.length
        val idEnd = uri.indexOf('/', idStart)
        // Example: "…/api/tracks/abc/stream" yields "abc". Without a slash after the id, or with
        // an empty id as in "/api/tracks//", the result is null.
        return if (idEnd > idStart) uri.substring(idStart, idEnd) else null
    }

    private companion object {
        const val POLL_INTERVAL_MS = 1_000L
        /**
         * Attempt count and backoff are passed to retryTransientIo for every transport write and
         * for stall resumes.
         */
        const val TRANSPORT_RETRY_ATTEMPTS = 3
        const val TRANSPORT_RETRY_BACKOFF_MS = 400L

        /** Consecutive non-playing polls needed before PAUSED/STOPPED is applied. */
        const val NON_PLAYING_CONFIRM = 2

        /**
         * How long a skip or seek-to-item keeps the pending-transport window
         * open, during which the local cursor does not follow the renderer.
         */
        const val PENDING_TRANSPORT_SAFETY_TIMEOUT_MS = 5_000L

        /**
         * Suppresses poll-driven position writes briefly after a seek is issued,
         * so the poll does not echo the pre-seek reltime.
         */
        const val SEEK_ACK_WINDOW_MS = 2_000L

        /** TTL for the cached `GetMediaInfo` track count. */
        const val MEDIA_INFO_TTL_MS = 5_000L

        // Path segment that precedes the track id in stream URIs.
        const val TRACKS_PATH_MARKER = "/api/tracks/"
    }
}
