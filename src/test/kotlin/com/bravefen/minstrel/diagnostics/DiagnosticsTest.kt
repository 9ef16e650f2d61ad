/*
 * Builds DiagnosticsReporter on top of a player and output picker, sharing ReposWiring's database
 * and mock server, and lets it record events into the diagnostic event DAO. DiagnosticsUploader
 * then sends those events, and the test checks what the server received. The reporter records in
 * the background on wiring.scope, so the test polls the DAO. The uploader gets a scope whose
 * executor discards tasks, so only drainSafe sends anything. The opt-out test checks that nothing
 * is recorded when the opt-out is set before the reporter is built.
 */
package com.bravefen.minstrel.diagnostics

import androidx.mediarouter.media.MediaRouter
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity
import com.bravefen.minstrel.connectivity.ConnectivityObserver
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.player.PlayerFactory
import com.bravefen.minstrel.player.PlayerModule
import com.bravefen.minstrel.player.RadioController
import com.bravefen.minstrel.player.RemotePlayerState
import com.bravefen.minstrel.player.StreamTokenProvider
import com.bravefen.minstrel.player.output.ActiveUpnpHolder
import com.bravefen.minstrel.player.output.OutputPickerController
import com.bravefen.minstrel.player.output.SonosQueueLoader
import com.bravefen.minstrel.player.output.upnp.SsdpDiscovery
import com.bravefen.minstrel.player.output.upnp.UpnpDiscoveryController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiagnosticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wiring = ReposWiring(cookie = "sid=test")
    private val dao = DatabaseModule.provideDiagnosticEventDao(wiring.db)

    /** The reporter with the player and outputs it watches, built as the app's graph builds them. */
    private fun reporter(scope: CoroutineScope): DiagnosticsReporter {
        // This is set on SsdpDiscovery before the picker's discovery is built, and the value stays
        // set for the rest of the process.
        SsdpDiscovery.searchAddress = "127.0.0.1"
        // Reusing the Retrofit's OkHttp client gives the player and the outputs the same
        // interceptors and mock server.
        val okHttp = wiring.retrofit.callFactory() as OkHttpClient
        // The same holder and remote state are passed to the factory, player, picker, queue loader
        // and reporter.
        val holder = ActiveUpnpHolder()
        val remote = RemotePlayerState()
        val factory = PlayerFactory(
            app, okHttp, PlayerModule.provideCacheConfig(wiring.authStore), holder, remote, wiring.networkStatus,
        )
        val playlists = PlaylistsRepository(
            DatabaseModule.provideCachedPlaylistDao(wiring.db), DatabaseModule.provideCachedPlaylistTrackDao(wiring.db),
            wiring.mutationQueue, wiring.authController, wiring.retrofit,
        )
        val player = PlayerController(app, scope, RadioController(wiring.retrofit), playlists, factory, holder, remote)
        val picker = OutputPickerController(
            app, scope, UpnpDiscoveryController(app, scope, okHttp), player, factory,
            SonosQueueLoader(scope, StreamTokenProvider(wiring.retrofit), holder, remote), holder, remote, okHttp,
        )
        // The test waits for no other step, so the reporter starts recording once it has been
        // constructed.
        return DiagnosticsReporter(
            app, scope, dao, wiring.authController, wiring.authStore, ConnectivityObserver(app),
            wiring.networkStatus, player, picker, remote, wiring.json,
        )
    }

    /** The output picker opened the process-wide MediaRouter with this test's app: let go with it. */
    @After
    fun tearDown() = MediaRouter.resetGlobalRouter()

    /**
     * Returns the payload's "event" field as text, or null when the field is absent.
     */
    private fun event(row: DiagnosticEventEntity) =
        wiring.json.parseToJsonElement(row.payloadJson).jsonObject["event"]?.jsonPrimitive?.content

    @Test
    fun recordedEventsAreUploadedInABatchAndDeletedOnceAcceptedButKeptOnAServerError() = wiring.use {
        runBlocking {
            reporter(wiring.scope)
            // These events are recorded without any action from the test, and the wait ends once
            // all six are stored.
            val started = listOf("reporting_started", "online_changed", "server_health", "player_state", "track_change", "route")
            val rows = withTimeout(10_000) {
                // takeBatch only reads rows, so polling it leaves them in place.
                while (!dao.takeBatch(100).map(::event).containsAll(started)) delay(20)
                dao.takeBatch(100)
            }
            // The oldest row comes first, and it is reporting_started.
            assertEquals("reporting_started", event(rows.first()))

            // The client id is set before the upload so that it appears in the request body.
            wiring.authStore.setClientId("c1")
            val uploader = DiagnosticsUploader(
                dao, wiring.authStore, wiring.json, CoroutineScope(Executor { }.asCoroutineDispatcher()),
                wiring.networkStatus, wiring.retrofit,
            )
            // With a 500, every row stays: the first rows.size rows still match the snapshot.
            wiring.routes["POST /api/diagnostics"] = MockResponse().setResponseCode(500)
            uploader.drainSafe()
            assertEquals(rows, dao.takeBatch(rows.size))

            wiring.routes["POST /api/diagnostics"] = wiring.ok("")
            uploader.drainSafe()
            // Rows up to the snapshot's last id are gone. Newer rows the reporter added may
            // remain, which is why the ids are filtered.
            assertEquals(emptyList<Long>(), dao.takeBatch(100).map { it.id }.filter { it <= rows.last().id })
            val sent = wiring.requests.filter { it.path == "/api/diagnostics" }
                .map { wiring.json.parseToJsonElement(it.body.readUtf8()).jsonObject }
            // Two posts were sent: the refused one and the accepted one.
            assertEquals(2, sent.size)
            // Each row becomes kind, occurred_at, and its payload parsed as JSON rather than kept
            // as a string.
            val events = rows.map { row ->
                buildJsonObject {
                    put("kind", row.kind)
                    put("occurred_at", row.occurredAtMillis)
                    put("payload", wiring.json.parseToJsonElement(row.payloadJson))
                }
            }
            // take(rows.size) is used because the accepted batch may also hold events newer than
            // the snapshot.
            assertEquals(events, sent.last()["events"]!!.jsonArray.take(rows.size))
            assertEquals("c1", sent.last()["client_id"]?.jsonPrimitive?.content)
        }
    }

    @Test
    fun optingOutRecordsNothing() = wiring.use {
        runBlocking {
            wiring.authStore.setDiagnosticsOptOut(true)
            reporter(wiring.scope)
            // A second of waiting gives the reporter time to write anything it would write.
            delay(1_000)
            // With the opt-out set before the reporter was built, not even reporting_started is
            // stored.
            assertEquals(0, dao.count())
        }
    }
}
