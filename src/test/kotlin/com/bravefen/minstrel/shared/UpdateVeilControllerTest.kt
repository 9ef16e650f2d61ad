/*
 * Runs UpdateVeilController with short timings and a settle state the test sets by hand. Each
 * session's result is read from an unbounded channel fed by onSessionEnd. In the first test the
 * work switches content to v2 unsettled, so the veil rises. The test then settles it and checks
 * the veil held at least minHoldMs; a second run leaves content alone and expects UNCHANGED. In
 * the second test the work fails every time, and the test expects it called attempts times and a
 * FAILED result.
 */
package com.bravefen.minstrel.shared

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The veil Home refreshes run through: when it shows, how long it holds, what each session reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateVeilControllerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * minHoldMs of 1,000 is far above the roughly 150 ms the first test takes to settle, so the
     * hold check measures the minimum rather than the settle time.
     */
    private val timings = VeilTimings(minHoldMs = 1_000, quietMs = 50, maxHoldMs = 5_000, attempts = 3, retryBackoffMs = 10)
    private val settle = MutableStateFlow(VeilSettleState(contentKey = "v1", hasContent = true, quiescent = true))
    /**
     * UNLIMITED capacity means trySend from onSessionEnd never drops a result.
     */
    private val results = Channel<VeilSessionResult>(Channel.UNLIMITED)

    @After
    fun tearDown() = scope.cancel()

    private fun controller(work: suspend () -> Boolean) =
        UpdateVeilController(scope, settle, shouldVeil = { true }, timings = timings, onSessionEnd = { results.trySend(it) }, work = work)

    @Test
    fun theVeilRisesOnNewContentAndHoldsUntilItSettlesAndTheMinimumHasPassed() = runBlocking {
        var changeContent = true
        val veil = controller {
            delay(50) // the fetch
            // Changing contentKey and clearing quiescent is what makes the veil rise and wait.
            if (changeContent) settle.value = VeilSettleState("v2", hasContent = true, quiescent = false)
            true
        }

        // Timed from the request, which comes before the raise, so heldMs is at least as long as
        // the veil was up.
        val requestedAt = System.nanoTime()
        veil.request(userInitiated = true)
        withTimeout(2_000) { veil.visible.first { it } }
        delay(100)
        // Settles the content; the veil should still wait out the minimum hold.
        settle.value = settle.value.copy(quiescent = true)
        val changed = withTimeout(3_000) { results.receive() }
        // Settled about 150 ms after the raise, yet the veil stayed up for the minimum hold.
        val heldMs = (System.nanoTime() - requestedAt) / 1_000_000
        assertEquals(VeilSessionResult(VeilOutcome.CHANGED, userInitiated = true), changed)
        assertTrue("held $heldMs ms", heldMs >= timings.minHoldMs)
        assertFalse(veil.visible.value)

        // Same content after the run: no veil, and the session reports it unchanged.
        changeContent = false
        // request() defaults to not user-initiated, as the expected result shows.
        veil.request()
        assertEquals(VeilSessionResult(VeilOutcome.UNCHANGED, userInitiated = false), withTimeout(2_000) { results.receive() })
        // The count moves on just after the callback, on the controller's own thread.
        assertEquals(2, withTimeout(2_000) { veil.finishedSessions.first { it == 2 } })
    }

    @Test
    fun aFailingRefreshIsRetriedThenReportedFailedWithoutAVeil() = runBlocking {
        val calls = AtomicInteger()
        val veil = controller { calls.incrementAndGet(); false }

        veil.request(userInitiated = true)
        assertEquals(VeilSessionResult(VeilOutcome.FAILED, userInitiated = true), withTimeout(2_000) { results.receive() })
        // The work ran attempts (3) times, with retryBackoffMs between tries, before the session
        // failed.
        assertEquals(timings.attempts, calls.get())
        assertFalse(veil.visible.value)
    }
}
