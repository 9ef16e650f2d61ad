package com.bravefen.minstrel.player

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mirror of a remote renderer session: playback position, duration, current media URI,
 * play/pause state and the pending-transport window.
 *
 * Fields are changed only through the `apply*`/`set*`/`reset` verbs below, one verb per
 * state event. This class does **not** guard them; every field is volatile so readers on
 * other threads see the latest write.
 */
@Singleton
class RemotePlayerState @Inject constructor() {
    @Volatile var positionMs: Long = 0L
        private set
    @Volatile var durationMs: Long = 0L
        private set
    @Volatile var isPlaying: Boolean = false
        private set
    @Volatile var currentTrackUri: String = ""
        private set
    @Volatile var lastError: Throwable? = null
        private set

    /**
     * User's most recent _intended_ play/pause state. Distinct from [isPlaying], which is the
     * _observed_ transport state of the currently-bound track.
     */
    @Volatile var lastPlayIntent: Boolean = false
        private set

    /**
     * Deadline (ms) while a manual transport call is in flight, and 0 otherwise.
     */
    @Volatile var pendingTransportDeadlineMs: Long = 0L
        private set

    /**
     * Track number of the current track, as reported with the latest position info.
     */
    @Volatile var trackNumber: Int = 0
        private set

    // ==== Remote polling intake ===========================================

    /** Marks a manual transport call as in flight until [deadlineMs]. */
    fun beginPendingTransport(deadlineMs: Long) {
        // A deadline of 0 reads the same as no call in flight, per the field's contract.
        pendingTransportDeadlineMs = deadlineMs
    }

    /** Clears the pending-transport window. */
    fun clearPendingTransport() {
        pendingTransportDeadlineMs = 0L
    }

    /** Latest successful GetPositionInfo reading. */
    fun applyPositionInfo(positionMs: Long, durationMs: Long, trackUri: String, trackNumber: Int) {
        // The four fields are written one at a time, so a reader on another thread can briefly see
        // the new URI alongside the old position or duration.
        this.positionMs = positionMs
        this.durationMs = durationMs
        this.currentTrackUri = trackUri
        this.trackNumber = trackNumber
    }

    /** Latest authoritative transport state — playing. */
    fun applyTransportPlaying() {
        isPlaying = true
    }

    /**
     * Latest authoritative transport state — paused. Does NOT clear
     * [pendingTransportDeadlineMs]; use [clearPendingTransport] for that.
     */
    fun applyTransportPaused() {
        isPlaying = false
    }

    /** Latest authoritative transport state — stopped; also resets the position. */
    fun applyTransportStopped() {
        isPlaying = false
        // Duration, URI and track number are kept; only the position drops to 0.
        positionMs = 0L
    }

    /** Latest user-side play/pause intent — see [lastPlayIntent]. */
    fun setPlayIntent(intended: Boolean) {
        lastPlayIntent = intended
    }

    /** Records the last error and marks playback as not playing. */
    fun applyError(t: Throwable) {
        // Leaves lastPlayIntent and the pending-transport deadline untouched, so intent can still
        // read true after an error.
        isPlaying = false
        lastError = t
    }

    /** Consecutive poll-failure streak, reset on any success. See [DROP_THRESHOLD]. */
    @Volatile
    private var consecutivePollFailures: Int = 0

    /**
     * Increments the poll-failure counter and returns true once the streak reaches
     * [DROP_THRESHOLD], signalling that the session should be dropped.
     */
    fun recordPollFailure(): Boolean {
        consecutivePollFailures += 1
        // Uses >=, so every failure from the thirtieth on returns true, not just the thirtieth,
        // until recordPollSuccess or reset clears the streak.
        return consecutivePollFailures >= DROP_THRESHOLD
    }

    /** Resets the failure streak after a successful poll. */
    fun recordPollSuccess() {
        consecutivePollFailures = 0
    }

    /**
     * Returns every field to its default empty state.
     */
    fun reset() {
        // Unlike applyTransportStopped, this also clears the play intent, the failure streak and
        // the pending-transport window.
        positionMs = 0L
        durationMs = 0L
        isPlaying = false
        lastPlayIntent = false
        currentTrackUri = ""
        lastError = null
        consecutivePollFailures = 0
        trackNumber = 0
        pendingTransportDeadlineMs = 0L
    }

    private companion object {
        /**
         * Consecutive poll-failure streak that triggers the "drop this session" signal
         * from [recordPollFailure].
         */
        const val DROP_THRESHOLD = 30
    }
}
