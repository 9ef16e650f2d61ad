package com.bravefen.minstrel.player

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.output.ActiveUpnpHolder
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.playlists.data.toPlayableTrackRefs
import com.bravefen.minstrel.shared.resolveServerUrl
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Process-singleton wrapper around [MediaController]. UI screens talk to this class
 * instead of touching the session token directly — that lets us swap the backing
 * player (local ↔ UPnP cast) without leaking media3 types into composables.
 */
@Singleton
class PlayerController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scope: CoroutineScope,
    private val radio: RadioController,
    private val playlists: PlaylistsRepository,
    private val playerFactory: PlayerFactory,
    private val activeUpnpHolder: ActiveUpnpHolder,
    private val remoteState: RemotePlayerState,
) {
    private val sessionToken = SessionToken(
        context,
        ComponentName(context, MinstrelPlayerService::class.java),
    )

    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    // BUFFERED so a burst of failures doesn't drop events before the UI subscribes.
    private val _playbackErrorEvents = Channel<PlaybackErrorEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to exactly one collector. Two collectors split the events
     * instead of each getting all of them.
     */
    val playbackErrorEvents: Flow<PlaybackErrorEvent> = _playbackErrorEvents.receiveAsFlow()

    /**
     * Forward factory-level observations (renderer drops + transport events)
     * so app-side subscribers don't need to know about the underlying
     * [PlayerFactory].
     */
    val dropEvents: SharedFlow<String> = playerFactory.dropEvents
    val transportEvents: SharedFlow<TransportObservation> = playerFactory.transportEvents

    private var mediaController: MediaController? = null
    /**
     * -1 means no item has been probed yet.
     */
    private var lastEvaluatedItemIndex: Int = -1
    private var queueRefs: List<TrackRef> = emptyList()

    /**
     * Self-heal counter — incremented when [selfHealOrStop] fires a reseed,
     * reset on every track that passes the zero-duration check cleanly.
     * Caps the refill-after-load-failure loop at a single attempt so a persistent
     * outage eventually stops the player instead of reseeding forever.
     */
    private var selfHealAttempts = 0

    /**
     * Resolves once the MediaController is connected.
     * Consumers chaining setQueue + play use this instead of an arbitrary
     * delay. Replays for late subscribers.
     */
    private val readyDeferred = CompletableDeferred<Unit>()
    suspend fun awaitReady() = readyDeferred.await()

    init {
        // Forward stall events from the factory as playback error events.
        scope.launch {
            playerFactory.stallEvents.collect { stalledTrackId ->
                val ref = queueRefs.firstOrNull { it.id == stalledTrackId }
                val trackTitle = ref?.title?.takeIf { it.isNotEmpty() } ?: "Track"
                // trySend never suspends. If the buffer is full, this event is dropped.
                _playbackErrorEvents.trySend(
                    PlaybackErrorEvent(
                        trackId = stalledTrackId,
                        kind = "stalled",
                        title = trackTitle,
                        detail = "remote renderer stopped and would not resume",
                    ),
                )
            }
        }

        scope.launch { connectAndObserve() }
    }

    fun play() {
        mediaController?.let { c -> runOnControllerThread(c) { c.play() } }
    }

    fun pause() {
        mediaController?.let { c -> runOnControllerThread(c) { c.pause() } }
    }

    fun seekTo(positionMs: Long) {
        mediaController?.let { c -> runOnControllerThread(c) { c.seekTo(positionMs) } }
    }

    /** Manual skip forward. */
    fun skipToNext() {
        mediaController?.let { c -> runOnControllerThread(c) { c.seekToNextMediaItem() } }
    }

    /** Manual skip back. */
    fun skipToPrevious() {
        mediaController?.let { c -> runOnControllerThread(c) { c.seekToPreviousMediaItem() } }
    }

    /** Flips shuffle mode on the controller. */
    fun toggleShuffle() {
        val c = mediaController ?: return
        c.shuffleModeEnabled = !c.shuffleModeEnabled
    }

    /** OFF → ALL → ONE → OFF. */
    fun cycleRepeat() {
        val c = mediaController ?: return
        c.repeatMode = when (c.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    fun seekToIndex(index: Int) {
        val c = mediaController ?: return
        // The bounds come from queueRefs, not the controller, which relies on the two lists having
        // the same length.
        if (index !in queueRefs.indices) return
        c.seekTo(index, 0L)
        c.play()
    }

    /**
     * Move the local player's cursor to [index] at [positionMs] WITHOUT
     * calling play() — UPnP-active state plays on the renderer, and the
     * cursor here just needs to track it.
     */
    fun moveCursorTo(index: Int, positionMs: Long) {
        val c = mediaController ?: return
        if (index !in queueRefs.indices) return
        runOnControllerThread(c) { c.seekTo(index, positionMs) }
    }

    fun setQueue(
        tracks: List<TrackRef>,
        initialIndex: Int = 0,
        source: String? = null,
        // Pass `false` to prepopulate the queue without starting playback.
        autoplay: Boolean = true,
    ) {
        val c = mediaController ?: return
        // Drop entries that can't be played before building the queue.
        val safe = dropUnavailable(tracks, initialIndex)
        // If every track was filtered out, the existing queue is left untouched.
        if (safe.tracks.isEmpty()) return

        // queueRefs changes right away, but the controller update may run later on its looper.
        // Until then, reads by index can see the new refs against the old items.
        queueRefs = safe.tracks
        val items = safe.tracks.map { it.toMediaItem(source) }
        // Set the items and prepare, then start playback only when asked.
        val idx = safe.initialIndex
        runOnControllerThread(c) {
            c.setMediaItems(items, idx, 0L)
            c.prepare()
            if (autoplay) c.play()
        }
    }

    /**
     * Run [block] on the [controller]'s application looper, posting to it
     * when we aren't already there.
     */
    private fun runOnControllerThread(controller: MediaController, block: () -> Unit) {
        val looper = Looper.myLooper()
        val target = controller.applicationLooper
        // Looper.myLooper() is null on threads without a looper, so those calls always post.
        if (looper == target) {
            block()
        } else {
            // A posted block runs asynchronously, so the command has not taken effect when the
            // caller returns.
            Handler(target).post(block)
        }
    }

    /** "Play next" — inserts [track] immediately after the current item. */
    fun playNext(track: TrackRef) {
        val c = mediaController ?: return
        if (track.streamUrl.isEmpty()) return  // can't play an un-ingested track
        // This keeps insertAt non-negative so the list insert below can't get a negative index.
        val insertAt = (c.currentMediaItemIndex + 1).coerceAtLeast(0)
        // Queue ids stay unique: a track already queued moves to just after the current one.
        val at = queueRefs.indexOfFirst { it.id == track.id }
        if (at >= 0) {
            if (at != c.currentMediaItemIndex) moveInQueue(at, if (at < insertAt) insertAt - 1 else insertAt)
            return
        }
        val updated = queueRefs.toMutableList()
        // The insert throws if insertAt exceeds queueRefs' size, so queueRefs must already hold as
        // many entries as the controller has items.
        updated.add(insertAt, track)
        queueRefs = updated
        c.addMediaItem(insertAt, track.toMediaItem(source = null))
    }

    /** "Add to queue" — appends [track] to the end. */
    fun enqueue(track: TrackRef) {
        val c = mediaController ?: return
        if (track.streamUrl.isEmpty()) return
        // Queue ids stay unique: a track already queued moves to the end instead.
        val at = queueRefs.indexOfFirst { it.id == track.id }
        if (at >= 0) {
            if (at != c.currentMediaItemIndex) moveInQueue(at, queueRefs.lastIndex)
            return
        }
        queueRefs = queueRefs + track
        c.addMediaItem(track.toMediaItem(source = null))
    }

    fun moveInQueue(from: Int, to: Int) {
        // queueRefs mutation MUST be gated on c != null, otherwise
        // queueRefs desyncs from the controller's media items.
        val c = mediaController ?: return
        if (from !in queueRefs.indices || to !in queueRefs.indices || from == to) return
        val updated = queueRefs.toMutableList()
        val item = updated.removeAt(from)
        updated.add(to, item)
        queueRefs = updated
        // Both lists remove first and then insert, so [A, B, C] moved from 0 to 2 becomes [B, C,
        // A] on each side.
        c.moveMediaItem(from, to)
    }

    fun removeFromQueue(index: Int) {
        val c = mediaController ?: return
        if (index !in queueRefs.indices) return
        val updated = queueRefs.toMutableList()
        updated.removeAt(index)
        queueRefs = updated
        c.removeMediaItem(index)
    }

    fun clearQueue() {
        val c = mediaController ?: return
        queueRefs = emptyList()
        c.clearMediaItems()
    }

    /**
     * Tap-to-play-radio entrypoint. With an empty player the seeded tracks
     * become the whole queue; otherwise they replace whatever follows the
     * current item. Source mode is tagged so a failure can route through
     * [selfHealRadio] before the player falls silent.
     */
    suspend fun startRadio(trackId: String) {
        val controller = mediaController ?: return
        val items = radio.seed(trackId)
        if (items.isEmpty()) return
        val source = "radio:$trackId"

        // When the player is empty, the seed becomes the whole queue and starts playing. Otherwise
        // the current item keeps playing and only the tail is replaced.
        if (controller.mediaItemCount == 0) {
            setQueue(items, initialIndex = 0, source = source)
            return
        }
        appendRadioToQueue(controller, items, trackId, source)
    }

    /**
     * Append a freshly-seeded radio set to an already-running queue. Replaces
     * whatever was queued AFTER the current item with [tracks]; the lead
     * entry is dropped when the current item already is [seedTrackId]
     * (the user is already listening to it).
     */
    private fun appendRadioToQueue(
        controller: MediaController,
        tracks: List<TrackRef>,
        seedTrackId: String,
        source: String,
    ) {
        val currentIdx = controller.currentMediaItemIndex
        val currentRef = queueRefs.getOrNull(currentIdx)
        // Example: current item is seed "t1" and the seed returns [t1, t2, t3]; only [t2, t3] are
        // appended, so t1 does not play twice in a row.
        // Tracks kept up to the current item are not queued again, as queue ids stay unique.
        val tailStart = currentIdx + 1
        val kept = queueRefs.take(tailStart)
        val keptIds = kept.map { it.id }.toSet()
        val toAppend = (if (currentRef?.id == seedTrackId) tracks.drop(1) else tracks).filter { it.id !in keptIds }
        if (toAppend.isEmpty()) return

        if (tailStart < controller.mediaItemCount) {
            // The end index is exclusive. With 5 items and the current item at 1, items 2 through
            // 4 are removed.
            controller.removeMediaItems(tailStart, controller.mediaItemCount)
        }
        // queueRefs has to stay index-aligned with the controller's items: keep the same prefix
        // that was kept on the controller, then add the new tail.
        queueRefs = kept + toAppend
        val items = toAppend.map { it.toMediaItem(source = source) }
        controller.addMediaItems(items)
    }

    /**
     * Detects a track that reached `STATE_READY` without a usable duration,
     * reports it, and either skips to the next track or stops so [uiState]
     * doesn't show a ghost-playing state.
     *
     * Skipped while a UPnP renderer is active or targeted, since the remote
     * renderer owns duration reporting then.
     */
    private fun handleZeroDurationIfNeeded(controller: MediaController, idx: Int) {
        val track = queueRefs.getOrNull(idx) ?: return
        // A chosen target counts as well as a latched renderer, so the probe also stays off during
        // the handshake.
        val upnpActive = activeUpnpHolder.active.value != null || activeUpnpHolder.target.value != null
        if (upnpActive) return
        val duration = controller.duration
        if (duration > 0L && duration != androidx.media3.common.C.TIME_UNSET) {
            // Clean transition — reset the self-heal budget so a later
            // failure gets its own reseed attempt.
            selfHealAttempts = 0
            return
        }
        _playbackErrorEvents.trySend(
            PlaybackErrorEvent(
                trackId = track.id,
                kind = "zero_duration",
                title = track.title.ifEmpty { "Track" },
                detail = "duration=$duration",
            ),
        )
        // With no following item the player is stopped here instead of reseeded, so the UI doesn't
        // sit on a ready item with no length.
        if (controller.hasNextMediaItem()) {
            controller.seekToNextMediaItem()
        } else {
            controller.stop()
        }
    }

    /** Self-heal budget covers exactly one reseed attempt per failure
     *  window. The budget is re-armed once a later track passes the
     *  zero-duration check cleanly. Untagged sources, or sources that
     *  match no reseed strategy, stop the player. */
    private fun selfHealOrStop(controller: MediaController) {
        val sourceString = controller.currentMediaItem
            ?.mediaMetadata
            ?.extras
            ?.getString(MINSTREL_SOURCE_KEY)
        // With a budget of 1, only one reseed runs until handleZeroDurationIfNeeded sees a clean
        // track and resets the counter. A second exhausted queue in the same window stops the
        // player.
        if (sourceString != null && selfHealAttempts < 1) {
            when {
                sourceString.startsWith("radio:") -> {
                    selfHealAttempts++
                    val seedId = sourceString.removePrefix("radio:")
                    scope.launch { selfHealRadio(seedId) }
                    return
                }
                // A bare source (no `:`) names a system-shuffle variant;
                // reseed with a fresh draw of the same variant.
                !sourceString.contains(':') -> {
                    selfHealAttempts++
                    scope.launch { selfHealSystem(sourceString) }
                    return
                }
            }
        }
        controller.stop()
    }

    private suspend fun selfHealSystem(variant: String) {
        // Any failure while fetching the shuffle is treated like an empty result and stops the
        // player.
        val tracks = runCatching {
            playlists.systemShuffle(variant).tracks.toPlayableTrackRefs()
        }.getOrDefault(emptyList())
        if (tracks.isEmpty()) {
            stopOnControllerThread()
            return
        }
        // The variant is kept as the source tag, so the reseeded queue can self-heal again once
        // the budget is re-armed.
        setQueue(tracks, initialIndex = 0, source = variant)
    }

    private suspend fun selfHealRadio(seedTrackId: String) {
        val items = runCatching { radio.seed(seedTrackId) }.getOrDefault(emptyList())
        if (items.isEmpty()) {
            stopOnControllerThread()
            return
        }
        setQueue(
            items,
            initialIndex = 0,
            source = "radio:$seedTrackId",
        )
    }

    /** Stops the player when a reseed produced nothing; safe to call off the
     *  controller's thread — funnels through the same looper hop as
     *  transport commands. */
    private fun stopOnControllerThread() {
        mediaController?.let { c -> runOnControllerThread(c) { c.stop() } }
    }

    private suspend fun connectAndObserve() {
        val controller = try {
            connectController()
        } catch (e: Throwable) {
            // On failure mediaController stays null, so every transport and queue call below
            // returns without doing anything.
            _uiState.value = _uiState.value.copy(playbackError = e.message ?: "Player unavailable")
            return
        }
        mediaController = controller
        // The guard keeps completion to a single time.
        if (!readyDeferred.isCompleted) readyDeferred.complete(Unit)

        // Periodic position / transport refresh; the per-tick math lives in
        // [tickPositionPoll].
        startPositionPolling(controller)

        // While the user has a UPnP target selected but Active has not yet
        // latched, flag `isUpnpLoading` so the player screen can disable its
        // transport controls during the handshake.
        scope.launch {
            combine(
                activeUpnpHolder.target,
                activeUpnpHolder.active,
            ) { target, active -> target != null && active == null }
                .collect { pending ->
                    _uiState.value = _uiState.value.copy(isUpnpLoading = pending)
                }
        }

        controller.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Report the failing queue item and skip to the next track if
                // there is one; only act when the failing item actually exists.
                val ref = queueRefs.getOrNull(controller.currentMediaItemIndex)
                val trackTitle = ref?.title?.takeIf { it.isNotEmpty() } ?: "Track"
                if (ref != null) {
                    // No event is sent and no skip happens when the failing ref has no id.
                    ref.id?.let { trackId ->
                        _playbackErrorEvents.trySend(
                            PlaybackErrorEvent(
                                trackId = trackId,
                                kind = "load_failed",
                                title = trackTitle,
                                detail = error.message,
                            ),
                        )
                        if (controller.hasNextMediaItem()) {
                            controller.seekToNextMediaItem()
                            // Media3 leaves the player idle after an error, so it needs prepare()
                            // again before the next item can load.
                            controller.prepare() // re-prime for the new item
                        } else {
                            // Queue exhausted on error — reseed if the queue was
                            // tagged (radio / system shuffle), otherwise stop.
                            selfHealOrStop(controller)
                        }
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Reset the dedupe so the first STATE_READY on the new item is probed.
                lastEvaluatedItemIndex = -1
                // Forgetting the last remote value makes the first report for the new item become
                // the anchor, even if it equals the previous item's last report.
                lastSeenRemotePositionMs = -1L
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val idx = controller.currentMediaItemIndex
                    // STATE_READY fires again after every rebuffer, so each item index is probed
                    // only once until a transition resets this.
                    if (idx != lastEvaluatedItemIndex) {
                        lastEvaluatedItemIndex = idx
                        handleZeroDurationIfNeeded(controller, idx)
                    }
                }
            }

            override fun onEvents(player: Player, events: Player.Events) {
                val idx = player.currentMediaItemIndex
                val ref = queueRefs.getOrNull(idx)
                val source = player.currentMediaItem?.mediaMetadata?.extras?.getString(MINSTREL_SOURCE_KEY)
                // `upnpActive`: the remote renderer owns play state, position
                // and duration. `upnpPending`: a target is picked but Active
                // hasn't latched yet.
                val upnpTarget = activeUpnpHolder.target.value
                val upnpActive = activeUpnpHolder.active.value != null
                val upnpPending = upnpTarget != null && activeUpnpHolder.active.value == null
                // A whole new state is built here, which replaces any earlier errorMessage with
                // the player's current error, or null.
                _uiState.value = PlayerUiState(
                    currentTrack = ref,
                    queue = queueRefs,
                    queueIndex = idx,
                    isPlaying = if (upnpActive) remoteState.isPlaying else player.isPlaying,
                    isBuffering = !upnpActive && player.playbackState == Player.STATE_BUFFERING,
                    positionMs = (if (upnpActive) remoteState.positionMs else player.currentPosition)
                        .coerceAtLeast(0L),
                    durationMs = effectiveDuration(
                        upnpActive = upnpActive,
                        remoteMs = remoteState.durationMs,
                        localMs = player.duration,
                        desiredIdx = idx,
                        controllerIdx = idx,
                    ),
                    bufferedPositionMs = player.bufferedPosition.coerceAtLeast(0L),
                    playbackError = player.playerError?.message,
                    currentSource = source,
                    shuffleEnabled = player.shuffleModeEnabled,
                    repeatMode = when (player.repeatMode) {
                        Player.REPEAT_MODE_ONE -> RepeatMode.ONE
                        Player.REPEAT_MODE_ALL -> RepeatMode.ALL
                        else -> RepeatMode.OFF
                    },
                    isUpnpLoading = upnpPending,
                )
            }
        })
    }

    /**
     * UI tick loop: every 500 ms, runs [tickPositionPoll] on the main thread.
     */
    private fun startPositionPolling(controller: MediaController) {
        // Polling reads the controller on the main thread, and immediate skips a redispatch when
        // the loop is already there.
        scope.launch(Dispatchers.Main.immediate) {
            while (isActive) {
                delay(500L)
                tickPositionPoll(controller)
            }
        }
    }

    /**
     * One iteration of the position-poll loop. Publishes a new state only
     * when play state, position, duration or buffered position changed.
     */
    private fun tickPositionPoll(controller: MediaController) {
        val upnpActive = activeUpnpHolder.active.value != null
        resolvePendingTransport(controller, upnpActive)

        val nextIsPlaying = if (upnpActive) remoteState.isPlaying else controller.isPlaying
        val rawPosition = if (upnpActive) interpolatedRemotePosition(nextIsPlaying) else controller.currentPosition

        val idx = controller.currentMediaItemIndex
        val current = _uiState.value
        val nextPosition = rawPosition.coerceAtLeast(0L)
        val nextDuration = effectiveDuration(
            upnpActive = upnpActive,
            remoteMs = remoteState.durationMs,
            localMs = controller.duration,
            desiredIdx = idx,
            controllerIdx = idx,
        )
        val nextBufferedPosition = controller.bufferedPosition.coerceAtLeast(0L)
        // Skipping unchanged ticks avoids allocating a copy every 500 ms while paused.
        if (current.isPlaying == nextIsPlaying &&
            current.positionMs == nextPosition &&
            current.durationMs == nextDuration &&
            current.bufferedPositionMs == nextBufferedPosition
        ) return
        // copy keeps the track, queue and other fields that onEvents set.
        _uiState.value = current.copy(
            isPlaying = nextIsPlaying,
            positionMs = nextPosition,
            durationMs = nextDuration,
            bufferedPositionMs = nextBufferedPosition,
        )
    }

    /**
     * Clears a pending remote transport once the renderer's track number
     * matches the controller's current item, or once its deadline passed.
     */
    private fun resolvePendingTransport(controller: MediaController, upnpActive: Boolean) {
        // A deadline of 0 means no transport is pending. Clearing happens either when the renderer
        // reaches the item or when the deadline passes, whichever comes first.
        if (upnpActive && remoteState.pendingTransportDeadlineMs > 0L) {
            // The renderer's track number is 1-based and the controller index is 0-based, so
            // trackNumber 3 matches index 2. Zero or negative numbers clamp to index 0.
            val commitTrack = (remoteState.trackNumber - 1).coerceAtLeast(0)
            val deadlinePassed = SystemClock.elapsedRealtime() > remoteState.pendingTransportDeadlineMs
            val reachedTarget = commitTrack == controller.currentMediaItemIndex
            if (reachedTarget || deadlinePassed) remoteState.clearPendingTransport()
        }
    }

    // ── Internals ─────────────────────────────────────────────────────────────

    private suspend fun connectController(): MediaController = suspendCancellableCoroutine { cont ->
        val future: ListenableFuture<MediaController> =
            MediaController.Builder(context, sessionToken).buildAsync()
        future.addListener(
            {
                try {
                    // The listener runs only after the future completes, so get() returns at once
                    // or throws the build failure.
                    cont.resume(future.get())
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                }
            },
            Runnable::run,
        )
        // Passing false cancels the pending connection without interrupting a thread.
        cont.invokeOnCancellation { future.cancel(false) }
    }

    private fun TrackRef.toMediaItem(source: String?): MediaItem {
        val md = MediaMetadata.Builder()
            .setTitle(title)
            .setArtist(artistName)
            .setAlbumTitle(albumTitle)
            .apply {
                // Seconds convert to milliseconds, so 215 becomes 215_000. Zero or unknown lengths
                // are left unset for the player to fill in.
                if (durationSec > 0) setDurationMs(durationSec * 1000L)
                if (source != null) setExtras(sourceExtras(source))
                // Album art, forwarded through the media session.
                if (coverUrl.isNotEmpty()) setArtworkUri(Uri.parse(coverUrl))
            }
            .build()
        // Resolve the stream URL against the configured server when possible;
        // the track id doubles as media id and cache key.
        val resolved = resolveServerUrl(streamUrl) ?: streamUrl
        return MediaItem.Builder()
            .setMediaId(id)
            .setUri(resolved)
            .setCustomCacheKey(id)
            .setMediaMetadata(md)
            .build()
    }

    /**
     * Pack the source-string tag onto MediaMetadata extras so it can be
     * recovered from the current media item later.
     */
    private fun sourceExtras(value: String): Bundle = Bundle().apply {
        putString(MINSTREL_SOURCE_KEY, value)
    }

    private fun effectiveDuration(
        upnpActive: Boolean,
        remoteMs: Long,
        localMs: Long,
        desiredIdx: Int,
        controllerIdx: Int,
    ): Long {
        // A positive remote duration always wins while a renderer is active. Zero falls back to
        // local or metadata values.
        if (upnpActive && remoteMs > 0L) return remoteMs
        // Only trust local duration when the controller is actually on the
        // desired track; otherwise fall through to the queue-item metadata.
        if (localMs > 0L && controllerIdx == desiredIdx) return localMs
        // Local not ready yet — fall back to queue-item metadata so a
        // known-duration track doesn't show 0:00.
        val item = queueRefs.getOrNull(desiredIdx) ?: return 0L
        // Example: durationSec 215 gives 215_000. An index outside the queue gives 0.
        return item.durationSec * 1_000L
    }

    @Volatile
    private var lastSeenRemotePositionMs: Long = -1L
    @Volatile
    private var positionAnchorMs: Long = 0L
    @Volatile
    private var positionAnchorAtRealtimeMs: Long = 0L

    /**
     * Interpolates a smoothly-advancing position between remote position
     * reports: each new report becomes the anchor, and while playing the
     * position advances with elapsedRealtime() from there, capped at
     * [MAX_INTERPOLATION_DRIFT_MS].
     */
    private fun interpolatedRemotePosition(isPlaying: Boolean): Long {
        val raw = remoteState.positionMs
        val nowReal = SystemClock.elapsedRealtime()
        // The anchor moves only when the reported value changes. A renderer that repeats the same
        // position while playing keeps the first anchor, so the estimate keeps advancing from the
        // moment that value was first seen.
        if (raw != lastSeenRemotePositionMs) {
            lastSeenRemotePositionMs = raw
            positionAnchorMs = raw
            positionAnchorAtRealtimeMs = nowReal
        }
        if (!isPlaying) {
            positionAnchorAtRealtimeMs = nowReal
            return positionAnchorMs
        }
        // Example: a report of 30_000 seen at realtime 100_000 reads as 32_000 at realtime
        // 102_000. If the renderer sends no new value for 8 s, the result stops at 35_000 because
        // of the 5_000 cap.
        return (positionAnchorMs + (nowReal - positionAnchorAtRealtimeMs).coerceAtMost(MAX_INTERPOLATION_DRIFT_MS))
    }

    companion object {
        /** Tag for propagating client-side playback-source strings through MediaMetadata. */
        const val MINSTREL_SOURCE_KEY = "minstrel_source"

        /**
         * This caps how far the estimate can run ahead of a renderer that has stopped reporting.
         */
        private const val MAX_INTERPOLATION_DRIFT_MS = 5_000L
    }
}
