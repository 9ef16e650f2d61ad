package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.upnp.TransportState

/**
 * Stalled-remote-playback detector and attempt throttle for the remote poll loop.
 *
 * The watchdog's contract:
 *  - Debounce across [STALL_CONFIRM_POLLS] consecutive stopped polls before firing.
 *  - Bounded recovery: at most [MAX_RESUME_ATTEMPTS] tries per (stall, track) pairing,
 *    spaced [RETRY_SPACING_MS] apart — repeated failure surfaces rather than loops.
 *  - Reset invariants: switching to a different track wipes every per-track counter;
 *    flipping [Poll.playIntent] off clears the streak, the attempt budget and the give-up
 *    latch; a healthy `PLAYING` clears the streak and the attempt budget.
 *  - Resume position: the watchdog remembers the last observed PLAYING position and hands
 *    it back on [Decision.Resume].
 *
 * Pure logic + injected `now` — no coroutines, no I/O, deterministic under test.
 * The caller owns the real action: the watchdog only returns a [Decision].
 */
internal class RemoteStallWatchdog {

    /** Snapshot of pertinent renderer state handed to [onPoll] once per iteration. */
    data class Poll(
        val trackUri: String,
        val state: TransportState,
        /**
         * Whether [state] was actually read from the renderer this iteration. A poll with
         * [statusOk]=false is not trusted as a healthy state and counts toward the stall streak.
         */
        val statusOk: Boolean,
        val playIntent: Boolean,
        val positionMs: Long,
        val nowMs: Long,
        /**
         * Where the renderer's play queue stands as of this iteration,
         * [UNKNOWN][QueueState.UNKNOWN] if not known. Defaulted so callers that don't
         * care about queue state can leave it out.
         */
        val queue: QueueState = QueueState.UNKNOWN,
    )

    /**
     * What [onPoll] told the caller to do. `None` means no action.
     *
     * - [Resume] — restart playback of the current track at [Resume.resumeAtMs].
     * - [GiveUp] — attempt budget exhausted. The watchdog sets a `gaveUp` latch so it stops
     *   re-firing on every poll.
     * - [RepairQueue] — the queue is short of the tail (see [QueueState.TRUNCATED]) and needs
     *   rebinding. Counts as one attempt against the same budget as [Resume].
     */
    sealed interface Decision {
        data object None : Decision
        data class Resume(val attempt: Int, val resumeAtMs: Long) : Decision
        data class RepairQueue(val attempt: Int) : Decision
        data object GiveUp : Decision
    }

    /**
     * What the renderer's play queue was last known to hold.
     * - [TRUNCATED] — the queue is shorter than the intended tail. Produces [Decision.RepairQueue].
     * - [COMPLETE] — the queue is whole: a genuine end of playlist. Produces nothing, no
     *   matter how many polls stack up.
     * - [HAS_MORE] — agrees with the intended tail. Produces the ordinary [Decision.Resume].
     * - [UNKNOWN] — the queue state isn't known. Behaves like [HAS_MORE].
     */
    enum class QueueState { UNKNOWN, HAS_MORE, TRUNCATED, COMPLETE }

    private var stoppedStreak: Int = 0
    private var attempts: Int = 0
    private var lastAttemptAtMs: Long = 0L
    private var trackKey: String = ""
    private var lastPlayingPositionMs: Long = 0L

    /**
     * Once the retry budget has been exhausted for the current track, this latches so the
     * watchdog doesn't keep returning [Decision.GiveUp] on every subsequent poll.
     * Every subsequent poll returns [Decision.None] until the track changes or
     * playIntent flips off — both paths clear the latch.
     */
    private var gaveUp: Boolean = false

    /** Drives the watchdog with one observation. See [Decision] for caller contract. */
    fun onPoll(poll: Poll): Decision {
        // Reset on track change — the retry budget and debounce are per-(stall, track).
        if (poll.trackUri != trackKey) {
            // Leaves lastAttemptAtMs alone; with attempts back at 0 the spacing check ignores it
            // anyway.
            trackKey = poll.trackUri
            resetStall()
            attempts = 0
            gaveUp = false
            lastPlayingPositionMs = 0L
        }

        // Caller wants pause — nothing to watch. Reset the stall streak, the
        // retry-attempt budget and the give-up latch; lastPlayingPositionMs is kept.
        if (!poll.playIntent) {
            // lastAttemptAtMs is not cleared either; it no longer matters once attempts is 0.
            resetStall()
            attempts = 0
            gaveUp = false
            return Decision.None
        }

        // Healthy playing: reset the streak and the budget, and remember where we were.
        if (poll.state == TransportState.PLAYING && poll.statusOk) {
            // Requires statusOk: a PLAYING read that wasn't confirmed falls through and counts
            // toward the stall streak.
            lastPlayingPositionMs = poll.positionMs
            resetStall()
            attempts = 0
            return Decision.None
        }

        // A confirmed state that isn't STOPPED is a transition we already know about
        // (PAUSED, TRANSITIONING, NO_MEDIA_PRESENT) — don't measure it.
        if (poll.state != TransportState.STOPPED && poll.statusOk) {
            // Only the streak resets here; attempts and gaveUp carry over, so a PAUSED blip
            // between stalls doesn't refill the budget.
            resetStall()
            return Decision.None
        }

        // Genuine end of playlist: let the session idle silently.
        //
        // Checked before the gaveUp / budget machinery so it wins over any spent budget.
        if (poll.queue == QueueState.COMPLETE) {
            // Attempts and gaveUp are left as they are, so a later stall on the same track picks
            // up the old budget.
            resetStall()
            return Decision.None
        }

        // Debounce — only fire after N consecutive stopped polls.
        stoppedStreak++
        if (stoppedStreak < STALL_CONFIRM_POLLS) return Decision.None

        // Retry budget already exhausted for this track: stop retrying entirely.
        if (gaveUp) return Decision.None
        // Budget exhausted mid-track: give up ONCE and latch. Subsequent polls return
        // None so we don't spam the caller with repeated GiveUps for the same stall.
        if (attempts >= MAX_RESUME_ATTEMPTS) {
            // This check runs before spacing, so GiveUp comes on the first confirmed stall poll
            // after the third attempt, with no 5000 ms wait.
            gaveUp = true
            return Decision.GiveUp
        }

        // Spacing — enforce a gap between retries.
        if (attempts > 0 && poll.nowMs - lastAttemptAtMs < RETRY_SPACING_MS) {
            // The streak isn't reset after an attempt, so later stopped polls skip the debounce.
            // Example with stopped polls every 1000 ms from t=0: attempt 1 at t=2000, attempt 2 at
            // t=7000, attempt 3 at t=12000, GiveUp at t=13000.
            return Decision.None
        }

        attempts++
        lastAttemptAtMs = poll.nowMs

        // A truncated queue needs the tail re-bound, not another repeat `Play`.
        // Spends the same budget unit, so a server that keeps dropping the tail
        // still converges on GiveUp instead of re-binding forever.
        if (poll.queue == QueueState.TRUNCATED) return Decision.RepairQueue(attempts)

        // resumeAtMs is 0 when no confirmed PLAYING was seen since the last track change.
        return Decision.Resume(attempts, lastPlayingPositionMs)
    }

    /**
     * Clears every internal counter and the track key.
     */
    fun reset() {
        // Unlike a track change, this also zeroes lastAttemptAtMs.
        trackKey = ""
        lastPlayingPositionMs = 0L
        resetStall()
        attempts = 0
        lastAttemptAtMs = 0L
        gaveUp = false
    }

    /**
     * Touches only the streak; each caller decides separately whether attempts and gaveUp reset
     * too.
     */
    private fun resetStall() {
        stoppedStreak = 0
    }

    private companion object {
        /**
         * How many consecutive STOPPED polls before we believe it's a real stall rather than
         * a single-poll blip.
         */
        const val STALL_CONFIRM_POLLS = 3

        /** Max resume attempts per (stall, track). After this, give up. */
        const val MAX_RESUME_ATTEMPTS = 3

        /** Minimum spacing between consecutive resume attempts. */
        const val RETRY_SPACING_MS = 5000L
    }
}
