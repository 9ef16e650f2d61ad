/*
 * Drives the app's PlayerController against the real MinstrelPlayerService under Robolectric. A
 * MockWebServer serves WAV streams, records event and error posts, and answers radio and
 * cast-token calls, while a separate renderer process is found over SSDP on loopback. setUp starts
 * the service and both reporters, then waits for the controller to be ready. Each test acts on the
 * controller and polls uiState, the player or the renderer's transport through idleUntil, which
 * pumps the main looper until a condition holds or 20 seconds pass.
 */
package com.bravefen.minstrel.player

import android.os.Looper
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.output.OutputRoute
import com.bravefen.minstrel.player.output.upnp.SsdpDiscovery
import com.bravefen.minstrel.player.output.upnp.TransportState
import com.bravefen.minstrel.player.ui.serve
import com.bravefen.minstrel.player.ui.startPlayerService
import com.bravefen.minstrel.player.ui.stopPlayer
import com.bravefen.minstrel.player.ui.wavStream
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * PlayerController bound to the real MinstrelPlayerService, streaming from a loopback server, and
 * handing its queue to the renderer stand-in (stubs/renderer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApp::class)
class PlayerControllerTest {
    private val app = RuntimeEnvironment.getApplication() as PlayerTestApp
    private val controller get() = app.playerController
    /**
     * A getter rather than a stored value, so every idleUntil check reads the latest uiState
     * snapshot.
     */
    private val state get() = controller.uiState.value
    private lateinit var server: MockWebServer
    /** Bodies posted to api/events and api/playback-errors. */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Copy-on-write lists because the server thread appends while the test thread reads.
     */
    private val errorReports = CopyOnWriteArrayList<String>()
    private lateinit var service: ServiceController<MinstrelPlayerService>

    @Before
    fun setUp() {
        // Routes match on the encoded path only, so a query such as ?token=k still reaches the
        // stream branch. The 404 for the gone track has to be tested before the general /stream
        // match.
        server = app.serve { request ->
            val path = request.requestUrl!!.encodedPath
            val body = request.body.readUtf8()
            when {
                path == "/api/tracks/gone/stream" -> MockResponse().setResponseCode(404)
                path.endsWith("/stream") -> wavStream()
                path == "/api/events" -> { events += body; json("""{"play_event_id":"e1"}""") }
                path == "/api/playback-errors" -> { errorReports += body; json("{}") }
                // Radio seeded from t1: the seed, then a track queued before it and a new one.
                path == "/api/radio" -> json(
                    listOf("t1", "t2", "t5").joinToString(",", """{"tracks":[""", "]}") { id ->
                        """{"id":"$id","title":"Track $id","album_id":"a1","artist_id":"r1","stream_url":"/api/tracks/$id/stream"}"""
                    },
                )
                // Takes trackId from the posted body and returns a stream URL on this same server,
                // so the renderer fetches a WAV from the /stream branch. The \w+ pattern only
                // captures ids made of word characters.
                path == "/api/cast/stream-token" -> {
                    val id = Regex("\"trackId\":\"(\\w+)\"").find(body)!!.groupValues[1]
                    val url = server.url("/api/tracks/$id/stream?token=k")
                    json("""{"token":"k","exp":0,"url":"$url","mime":"audio/wav","title":"$id"}""")
                }
                else -> json("{}")
            }
        }
        // Points SSDP search at loopback and at the port the renderer process printed, and sets
        // both before the service starts.
        SsdpDiscovery.searchAddress = "127.0.0.1"
        SsdpDiscovery.searchPort = ssdpPort
        service = app.startPlayerService()
        // Reading these lazy properties builds both reporters before any playback, and the tests
        // depend on the event and error bodies they post.
        app.playEventsReporter
        app.playbackErrorReporter
        // awaitReady suspends, so it runs on the app scope while this thread keeps the main looper
        // moving through idleUntil instead of blocking it.
        val ready = app.scope.async { controller.awaitReady() }
        idleUntil { ready.isCompleted }
    }

    @After
    fun tearDown() = app.stopPlayer(service, server)

    @Test
    fun playsAQueueStreamedFromTheServer() {
        controller.setQueue(listOf(track("t1"), track("t2")), initialIndex = 0, source = "album:a1")
        // Waiting for the position to move a second time shows that playback advances, not only
        // that it started.
        idleUntil { state.currentTrack?.id == "t1" && state.positionMs > 0 }
        val reached = state.positionMs
        idleUntil { state.positionMs > reached }

        controller.skipToNext()
        idleUntil { state.currentTrack?.id == "t2" && state.queueIndex == 1 && state.positionMs > 0 }
        // The play_started event must name the first track and carry the source string given to
        // setQueue.
        val started = events.first { "play_started" in it }
        assertTrue(started, "\"track_id\":\"t1\"" in started && "\"source\":\"album:a1\"" in started)
    }

    @Test
    fun anUnplayableTrackIsReportedAndSkipped() {
        // The first track's stream answers 404, so the controller must report exactly one
        // load_failed error for gone and go on to play t2 by itself.
        controller.setQueue(listOf(track("gone"), track("t2")))
        idleUntil { state.currentTrack?.id == "t2" && state.positionMs > 0 && errorReports.isNotEmpty() }
        val report = errorReports.single()
        assertTrue(report, "\"track_id\":\"gone\"" in report && "\"kind\":\"load_failed\"" in report)
    }

    @Test
    fun playNextAddToQueueAndRadioKeepEachTrackOnceInTheQueue() {
        // Paused, so that the current track stays where the test puts it.
        controller.setQueue(listOf(track("t1"), track("t2"), track("t3"), track("t4")), autoplay = false)
        idleUntil { state.currentTrack?.id == "t1" }
        // The single session's player, whose items are compared with the controller's queue below.
        val player = service.get().sessions.single().player
        // The controller's queue and the player's items, which have to stay in step.
        fun queued() = listOf(state.queue.map { it.id }, List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId })
            .distinct().singleOrNull()

        // Trace from t1,t2,t3,t4 with t1 current: playNext(t3) moves t3 to just after the current
        // track without copying it, giving t1,t3,t2,t4. enqueue(t3) then moves it to the end,
        // giving t1,t2,t4,t3.
        controller.playNext(track("t3"))
        idleUntil { queued() == listOf("t1", "t3", "t2", "t4") }
        controller.enqueue(track("t3"))
        idleUntil { queued() == listOf("t1", "t2", "t4", "t3") }
        // playNext and enqueue of the playing t1 leave the queue as t1,t2,t4,t3, so skipToNext
        // lands on t2. playNext(t1) then moves t1 from before the current track to just after it,
        // giving t2,t1,t4,t3.
        controller.playNext(track("t1"))
        controller.enqueue(track("t1"))
        controller.skipToNext()
        idleUntil { state.currentTrack?.id == "t2" }
        controller.playNext(track("t1"))
        idleUntil { queued() == listOf("t2", "t1", "t4", "t3") }
        controller.skipToNext()
        idleUntil { state.currentTrack?.id == "t1" }
        // With t1 current, the server returns t1,t2,t5. The result t2,t1,t5 keeps t2 before the
        // current track and does not add t1 or t2 again. It replaces the tracks after the current
        // one (t4, t3) with t5, the only new track.
        runBlocking { controller.startRadio("t1") }
        idleUntil { queued() == listOf("t2", "t1", "t5") }
    }

    @Test
    fun selectingTheRendererPlaysTheQueueThereAndPauseReachesIt() {
        controller.setQueue(listOf(track("t1"), track("t2")))
        idleUntil { state.currentTrack?.id == "t1" }
        // upgradeDiscovery starts the SSDP search, and the loop waits until the renderer process
        // shows up as a UPNP route.
        app.outputPicker.upgradeDiscovery()
        var route: OutputRoute? = null
        idleUntil {
            route = app.outputPicker.routesState.value.available.firstOrNull { it.protocol == OutputRoute.Protocol.UPNP }
            route != null
        }

        // After selection the queue is handed to the renderer. It reports PLAYING, reaches two
        // tracks and plays t1's stream path on the loopback server, all read back through its
        // transport.
        app.outputPicker.select(route!!)
        idleUntil { app.activeUpnpHolder.active.value != null }
        val transport = app.upnpDiscovery.transportFor(route!!.id)!!
        assertEquals(TransportState.PLAYING, runBlocking { transport.getTransportInfo() }.state)
        idleUntil { runBlocking { transport.getMediaInfo() }.nrTracks == 2 }
        assertTrue("/api/tracks/t1/stream" in runBlocking { transport.getPositionInfo() }.trackUri)

        // pause on the controller must reach the renderer's transport as PAUSED.
        controller.pause()
        idleUntil { runBlocking { transport.getTransportInfo() }.state == TransportState.PAUSED }
    }

    /**
     * Alternates 10 ms of main-looper time with a 5 ms real sleep, so looper-posted work and real
     * background threads (server, renderer, coroutines) both progress. On timeout the failure
     * message includes the current player state.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + TIMEOUT_MS
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out; player state $state")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Each track streams from a relative /api/tracks path, which the server's /stream branch
     * serves for any id except gone.
     */
    private fun track(id: String) = TrackRef(
        id = id, title = "Track $id", albumId = "a1", artistId = "r1", durationSec = 30,
        streamUrl = "/api/tracks/$id/stream",
    )

    companion object {
        private const val TIMEOUT_MS = 20_000L
        private lateinit var renderer: Process
        private var ssdpPort = 0

        // Runs stubs/renderer/Renderer.java with the current JDK's java launcher, once for the
        // whole class, so all tests share one renderer. Its first stdout line holds
        // space-separated key=value pairs, and the ssdp= value becomes the search port.
        @BeforeClass
        @JvmStatic
        fun startRenderer() {
            val java = File(System.getProperty("java.home"), "bin/java").path
            renderer = ProcessBuilder(java, "stubs/renderer/Renderer.java", "0", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start()
            // readLine blocks until the process prints that line and gives null if it exits first.
            val ready = renderer.inputStream.bufferedReader().readLine() ?: error("renderer stand-in did not start")
            ssdpPort = ready.split(' ').first { it.startsWith("ssdp=") }.substringAfter('=').toInt()
        }

        @AfterClass
        @JvmStatic
        fun stopRenderer() {
            // Ends the renderer process after the last test of the class.
            renderer.destroy()
        }
    }
}
