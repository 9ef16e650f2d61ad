/*
 * Feeds RemoteStallWatchdog a sequence of timed polls and checks the Decision returned for each
 * one. The decisions cover when to resume at the last playhead, when to give up, and when to
 * repair a renderer queue.
 */
package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.RemoteStallWatchdog.Decision
import com.bravefen.minstrel.player.RemoteStallWatchdog.QueueState
import com.bravefen.minstrel.player.output.upnp.TransportState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The decisions MinstrelForwardingPlayer's poll loop takes on a renderer that stopped unasked. */
class RemoteStallWatchdogTest {
    private val watchdog = RemoteStallWatchdog()

    /**
     * The defaults describe a renderer that is STOPPED at position 0 while the app still wants to
     * play, with an unknown queue state; each call changes only what it tests.
     */
    private fun poll(
        atMs: Long,
        state: TransportState = TransportState.STOPPED,
        positionMs: Long = 0L,
        queue: QueueState = QueueState.UNKNOWN,
        playIntent: Boolean = true,
    ) = watchdog.onPoll(
        RemoteStallWatchdog.Poll("http://h/api/tracks/t1/stream", state, true, playIntent, positionMs, atMs, queue),
    )

    @Test
    fun aStallIsResumedAtThePlayheadThreeTimesSpacedApartThenGivenUpOnce() {
        // Trace: the PLAYING poll at 0 s records 42 000 ms. Stopped polls at 1 s and 2 s return
        // None, and the one at 3 s resumes there. 4 s is too soon after that, while 8 s and 13 s
        // are allowed, giving three resumes. The 14 s poll gives up and 20 s stays quiet.
        assertEquals(Decision.None, poll(0, TransportState.PLAYING, positionMs = 42_000))
        assertEquals(Decision.None, poll(1_000))
        assertEquals(Decision.None, poll(2_000))
        assertEquals(Decision.Resume(1, 42_000), poll(3_000))
        assertEquals(Decision.None, poll(4_000))
        assertEquals(Decision.Resume(2, 42_000), poll(8_000))
        assertEquals(Decision.Resume(3, 42_000), poll(13_000))
        assertEquals(Decision.GiveUp, poll(14_000))
        assertEquals(Decision.None, poll(20_000))
        // Pausing on purpose refills the budget.
        assertEquals(Decision.None, poll(21_000, playIntent = false))
        // After the refill the count starts over: two quiet polls, then resume attempt 1 again at
        // 24 s, still at 42 000 ms.
        repeat(2) { assertEquals(Decision.None, poll(22_000L + it)) }
        assertEquals(Decision.Resume(1, 42_000), poll(24_000))
    }

    @Test
    fun aShortQueueIsRepairedAndAFinishedOneIsLeftAlone() {
        // A TRUNCATED queue gets RepairQueue(1) on the third poll, while a COMPLETE queue yields
        // nothing across ten polls.
        repeat(2) { assertEquals(Decision.None, poll(it * 1_000L, queue = QueueState.TRUNCATED)) }
        assertEquals(Decision.RepairQueue(1), poll(2_000, queue = QueueState.TRUNCATED))
        repeat(10) { assertEquals(Decision.None, poll(10_000L + it * 1_000L, queue = QueueState.COMPLETE)) }
    }
}
