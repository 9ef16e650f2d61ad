package com.bravefen.minstrel.shared

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * These are defaults for VeilTimings. All are milliseconds except DEFAULT_ATTEMPTS, which is a
 * count.
 */
private const val DEFAULT_MIN_HOLD_MS = 900L
private const val DEFAULT_QUIET_MS = 700L
private const val DEFAULT_MAX_HOLD_MS = 12_000L
private const val DEFAULT_ATTEMPTS = 3
private const val DEFAULT_RETRY_BACKOFF_MS = 600L

/** Timing knobs for the momentary server-stage veil. */
data class VeilTimings(
    val minHoldMs: Long = DEFAULT_MIN_HOLD_MS,
    val quietMs: Long = DEFAULT_QUIET_MS,
    val maxHoldMs: Long = DEFAULT_MAX_HOLD_MS,
    val attempts: Int = DEFAULT_ATTEMPTS,
    val retryBackoffMs: Long = DEFAULT_RETRY_BACKOFF_MS,
)

/**
 * The update-veil state machine.
 *
 * Owns the visibility [visible] and a persistent request consumer. Each request evaluates
 * [shouldVeil]; when it qualifies, [raiseWhenContentChanges] shows the veil once the content changes.
 * It runs [work], waits for the content to settle, and dismisses the veil, honoring the
 * [minimum hold][VeilTimings.minHoldMs] and the [hard timeout][VeilTimings.maxHoldMs].
 */
internal class UpdateVeilController(
    private val scope: CoroutineScope,
    private val settleSignal: Flow<VeilSettleState>,
    private val shouldVeil: suspend () -> Boolean,
    private val timings: VeilTimings = VeilTimings(),
    private val onSessionEnd: (VeilSessionResult) -> Unit = {},
    private val work: suspend () -> Boolean,
) {
    private val visibleInternal = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = visibleInternal.asStateFlow()

    /** Count of sessions that have fully ended. */
    private val finishedInternal = MutableStateFlow(0)
    val finishedSessions: StateFlow<Int> = finishedInternal.asStateFlow()

    // A persistent consumer runs sessions one at a time; requests made while a session is in
    // flight are conflated into a single pending request.
    private val requests = Channel<Unit>(Channel.CONFLATED)
    // Set by a user-initiated request; reported with the session's result.
    private val userAsked = AtomicBoolean(false)

    init {
        scope.launch {
            while (true) {
                requests.receive()
                runSession()
            }
        }
    }

    /**
     * Queue a request. A [userInitiated] request is reported as such in the session's result.
     */
    fun request(userInitiated: Boolean = false) {
        if (userInitiated) userAsked.set(true)
        // On a conflated channel this never suspends; repeated requests collapse into one pending
        // request.
        requests.trySend(Unit)
    }

    private suspend fun runSession() {
        // Consume the flag at session start; a user request arriving mid-session sets it again and
        // finish() picks it up.
        val wantsScroll = userAsked.getAndSet(false)
        // Decide the veil before running the work.
        if (!shouldVeil()) {
            val refreshed = drainWork()
            // With no veil involved, a successful run is reported as a change.
            finish(refreshed, refreshed, wantsScroll)
            return
        }

        val raised = CompletableDeferred<Unit>()
        // Raise the veil once the content changes.
        val raiser = scope.launch { raiseWhenContentChanges(raised) }
        // Minimum hold, counted from the raise.
        val minHold = scope.launch { raised.await(); delay(timings.minHoldMs) }
        // Hard ceiling anchored to the raise: once visible, the veil is hidden after maxHoldMs.
        val maxHold = scope.launch { raised.await(); delay(timings.maxHoldMs); visibleInternal.value = false }

        var worked = false
        try {
            worked = drainWork()
            // The settle wait is capped at maxHoldMs; a timeout returns null and the session ends
            // anyway.
            withTimeoutOrNull(timings.maxHoldMs) { awaitSettled() }
            // Join only after a raise: minHold waits on raised, so joining it when the veil never
            // showed would suspend forever.
            if (raised.isCompleted) minHold.join() // honor the minimum hold before the finally dismisses
        } finally {
            raiser.cancel(); maxHold.cancel(); minHold.cancel()
            visibleInternal.value = false // dismiss on every path
            // Changed means the veil was actually raised; a successful run whose content key never
            // differed reports UNCHANGED.
            finish(worked, raised.isCompleted, wantsScroll)
        }
    }

    /**
     * Waits for a state with content, then for one whose content key differs from it; then shows
     * the veil and completes [raised].
     */
    private suspend fun raiseWhenContentChanges(raised: CompletableDeferred<Unit>) {
        val baseline = settleSignal.first { it.hasContent }
        // If the content key never changes, this suspends until the finally block cancels the
        // raiser.
        settleSignal.first { it.hasContent && it.contentKey != baseline.contentKey }
        visibleInternal.value = true
        raised.complete(Unit)
    }

    private fun finish(succeeded: Boolean, changed: Boolean, wantsScroll: Boolean) {
        val outcome = when {
            !succeeded -> VeilOutcome.FAILED
            changed -> VeilOutcome.CHANGED
            else -> VeilOutcome.UNCHANGED
        }
        // A user request that arrived during the session also counts.
        onSessionEnd(VeilSessionResult(outcome, wantsScroll || userAsked.getAndSet(false)))
        // Counted after the callback, so finishedSessions observers see the result already
        // delivered.
        finishedInternal.update { it + 1 }
    }

    /**
     * Run [work] (with retries), then keep running it while further requests are queued. Returns the
     * last result.
     */
    private suspend fun drainWork(): Boolean {
        var ok = runWorkWithRetries()
        // Requests queued during the work are absorbed here, so they rerun work in this session
        // instead of starting a new one.
        while (requests.tryReceive().isSuccess) ok = runWorkWithRetries()
        return ok
    }

    /** Retries back off linearly (`retryBackoffMs × (attempt + 1)`). */
    private suspend fun runWorkWithRetries(): Boolean {
        var ok = false
        for (attempt in 0 until timings.attempts) {
            ok = work()
            if (ok) break
            // No delay after the final attempt. With retryBackoffMs = 200, the pauses are 200 ms,
            // then 400 ms. If attempts is 0, work never runs and the result is false.
            if (attempt < timings.attempts - 1) delay(timings.retryBackoffMs * (attempt + 1))
        }
        return ok
    }

    /** Suspends until a settle state, debounced by `quietMs`, reports quiescent. */
    private suspend fun awaitSettled() {
        settleSignal
            .distinctUntilChanged()
            .debounce(timings.quietMs)
            .first { it.quiescent }
    }
}
