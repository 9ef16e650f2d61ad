package com.bravefen.minstrel.player

import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.output.upnp.SoapFaultException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The queue filter behind PlayerController.setQueue and the retry behind every renderer command. */
class QueueRulesTest {
    private fun track(id: String, unavailable: Boolean = false) =
        TrackRef(id = id, title = id, albumId = "a", artistId = "r", unavailable = unavailable)

    @Test
    fun unavailableTracksAreDroppedAndTheStartKeepsItsTrack() {
        val queue = listOf(track("a"), track("b", unavailable = true), track("c"), track("d", unavailable = true))
        assertEquals(PlayableQueue(listOf(track("a"), track("c")), 1), dropUnavailable(queue, 2))
        // Starting on a dropped last track falls back to the last one left.
        assertEquals(1, dropUnavailable(queue, 3).initialIndex)
    }

    @Test
    fun transientIoIsRetriedAndARefusalIsNot() = runBlocking {
        var calls = 0
        assertEquals("ok", retryTransientIo(3, 1) { if (++calls < 3) throw IOException("reset") else "ok" })
        calls = 0
        assertThrows(IOException::class.java) { runBlocking { retryTransientIo(3, 1) { calls++; throw IOException("down") } } }
        assertEquals(3, calls)
        calls = 0
        assertThrows(SoapFaultException::class.java) {
            runBlocking { retryTransientIo(3, 1) { calls++; throw SoapFaultException("Play", 701, "") } }
        }
        assertEquals(1, calls)
    }
}
