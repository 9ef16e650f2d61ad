/*
 * Runs a separate renderer process from stubs/renderer/Renderer.java once for the whole class,
 * then reads the SSDP port and description location that the process prints. Before each test,
 * SsdpDiscovery is pointed at that port on loopback and a fresh UpnpDiscoveryController is built.
 * Each test waits for discovery to yield exactly one route. It then drives that route's
 * AVTransport or RenderingControl client over SOAP and checks what the renderer reports back.
 * After each test its coroutine scope is cancelled, and the process is destroyed after the last
 * test.
 */
package com.bravefen.minstrel.player.output.upnp

import android.app.Application
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Discovery and control against the renderer stand-in (stubs/renderer), reached on loopback only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpnpRendererTest {
    /**
     * Each test instance gets its own scope. SupervisorJob keeps one failed child from cancelling
     * the controller's other work, and tearDown cancels all of it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var controller: UpnpDiscoveryController

    @Before
    fun setUp() {
        // The search target is set before any discovery runs, so the M-SEARCH goes to the renderer
        // process on loopback.
        SsdpDiscovery.searchAddress = "127.0.0.1"
        SsdpDiscovery.searchPort = ssdpPort
        controller = UpnpDiscoveryController(RuntimeEnvironment.getApplication(), scope, OkHttpClient())
    }

    @After
    fun tearDown() = scope.cancel()

    /**
     * Starts active discovery and waits up to TIMEOUT_MS for the first non-empty route list.
     * single() throws if the renderer shows up as more than one route.
     */
    private suspend fun discovered(): UpnpRoute {
        controller.upgradeDiscovery()
        return withTimeout(TIMEOUT_MS) { controller.routes.first { it.isNotEmpty() }.single() }
    }

    @Test
    fun activeScanFindsTheRendererAndItsGroup() = runBlocking {
        val route = discovered()
        assertEquals("uuid:RINCON_000E58STANDIN01400", route.id)
        assertEquals("Living Room", route.name)
        assertEquals(location.resolve("/AVTransport/Control"), route.avTransportControlUrl)
        assertEquals(location.resolve("/RenderingControl/Control"), route.renderingControlUrl)
        // The group topology arrives separately from the route list, so the test waits for it
        // before asking for the coordinator. A lone renderer is expected to be its own
        // coordinator.
        withTimeout(TIMEOUT_MS) { controller.sonosTopology.first { it.isNotEmpty() } }
        assertEquals(route, controller.coordinatorRouteFor(route.id))
    }

    @Test
    fun transportCommandsDriveTheRenderer() = runBlocking {
        val transport = controller.transportFor(discovered().id)!!
        // The '&' characters in the query must survive XML escaping in the SOAP request and
        // response for the trackUri check below to pass.
        val uri = "http://127.0.0.1:1/api/tracks/t1/stream?token=a&b=c"
        transport.setAVTransportURIWithMetadata(uri, "audio/mpeg", "Song")
        transport.play()
        assertEquals(TransportState.PLAYING, transport.getTransportInfo().state)
        assertEquals(uri, transport.getPositionInfo().trackUri)
        transport.pause()
        assertEquals(TransportState.PAUSED, transport.getTransportInfo().state)
        // The position is read back in whole seconds, so a seek to 65,900 ms is expected to report
        // 65,000 ms.
        transport.seek(65_900)
        assertEquals(65_000L, transport.getPositionInfo().relTimeMs)
    }

    @Test
    fun volumeRoundTrips() = runBlocking {
        val rendering = RenderingControlClient(SoapClient(OkHttpClient()), discovered().renderingControlUrl!!)
        rendering.setVolume(37)
        assertEquals(37, rendering.getVolume())
    }

    @Test
    fun refusedActionIsASoapFault() = runBlocking {
        val transport = controller.transportFor(discovered().id)!!
        // seekToTrack suspends, so it runs in its own runBlocking inside the lambda that
        // assertThrows needs. The renderer refuses track 99, and the client surfaces the fault's
        // code.
        val fault = assertThrows(SoapFaultException::class.java) { runBlocking { transport.seekToTrack(99) } }
        assertEquals(711, fault.code)
    }

    companion object {
        private const val TIMEOUT_MS = 10_000L
        private lateinit var renderer: Process
        private var ssdpPort = 0
        private lateinit var location: okhttp3.HttpUrl

        @BeforeClass
        @JvmStatic
        fun startRenderer() {
            // Uses the java launcher of the JVM running the tests, which can run the single source
            // file directly.
            val java = File(System.getProperty("java.home"), "bin/java").path
            renderer = ProcessBuilder(java, "stubs/renderer/Renderer.java", "0", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start()
            // Blocks until the renderer prints its first stdout line; null means the process ended
            // first. The line holds space-separated key=value pairs, and getValue throws if the
            // ssdp or location key is missing.
            val ready = renderer.inputStream.bufferedReader().readLine()
                ?: error("renderer stand-in did not start")
            val fields = ready.split(' ').associate { it.substringBefore('=') to it.substringAfter('=') }
            ssdpPort = fields.getValue("ssdp").toInt()
            location = fields.getValue("location").toHttpUrl()
        }

        @AfterClass
        @JvmStatic
        fun stopRenderer() {
            renderer.destroy()
        }
    }
}
