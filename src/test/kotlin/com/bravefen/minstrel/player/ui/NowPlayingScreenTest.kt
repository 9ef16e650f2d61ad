package com.bravefen.minstrel.player.ui

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.session.MediaSessionService
import androidx.navigation.compose.rememberNavController
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.MinstrelPlayerService
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.player.output.OutputPickerViewModel
import com.bravefen.minstrel.quarantine.data.QuarantineRepository
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel
import com.bravefen.minstrel.theme.MinstrelTheme
import com.bravefen.minstrel.update.ui.UpdateUiHost
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Now Playing screen on the real player service, streaming a queue from a loopback server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApp::class)
class NowPlayingScreenTest {
    private val app = RuntimeEnvironment.getApplication() as PlayerTestApp
    private val state get() = app.playerController.uiState.value

    @Test
    fun theScreenShowsTheCurrentTrackAndItsTransportReachesThePlayer() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("/stream")) {
                    // About two seconds of audio a second, so playback follows the download.
                    MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(WAV))
                        .throttleBody(16_000, 500, TimeUnit.MILLISECONDS)
                } else {
                    MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
                }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        app.authStore.setBaseUrl(server.url("/").toString())
        val name = ComponentName(app, MinstrelPlayerService::class.java)
        val service = Robolectric.buildService(MinstrelPlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            name, service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)),
        )
        val ready = app.scope.async { app.playerController.awaitReady() }
        runMainLooperUntil({ state }) { ready.isCompleted }
        app.playerController.setQueue(listOf(track("t1"), track("t2")))
        runMainLooperUntil({ state }) { state.currentTrack?.id == "t1" && state.positionMs > 0 }

        val trackActions = TrackActionsViewModel(
            app.likesRepository,
            QuarantineRepository(DatabaseModule.provideCachedQuarantineDao(app.db), app.mutationQueue, app.retrofit),
            app.playerController,
            app.playlists,
            EventsStream(app.authStore, app.scope, app.okHttp, app.json),
        )
        // The output picker is asked for by Hilt; the store already holds it.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                OutputPickerViewModel(app.outputPicker, app.activeUpnpHolder) as T
        })[OutputPickerViewModel::class.java]
        val host = UpdateUiHost {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                MinstrelTheme {
                    NowPlayingScreen(rememberNavController(), PlayerViewModel(app.playerController, app.likesRepository), trackActions)
                }
            }
        }
        host.waitUntil { "Track t1" in host.texts() }

        host.click("Next")
        runMainLooperUntil({ state }) { state.currentTrack?.id == "t2" && state.positionMs > 0 }
        host.waitUntil { "Track t2" in host.texts() }
        // Paused, the button offers Play; tapping it resumes the stream.
        app.playerController.pause()
        host.waitUntil { "Play" in host.texts() && !state.isPlaying }
        val pausedAt = state.positionMs
        host.click("Play")
        runMainLooperUntil({ state }) { state.positionMs > pausedAt }

        service.destroy()
        app.scope.cancel()
        server.shutdown()
    }

    private fun track(id: String) = TrackRef(
        id = id, title = "Track $id", albumId = "a1", artistId = "r1", durationSec = 30,
        streamUrl = "/api/tracks/$id/stream",
    )

    private companion object {
        /** Thirty seconds of 8 kHz 16-bit mono silence. */
        val WAV: ByteArray = run {
            val size = 8_000 * 2 * 30
            java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(size)
                .array()
        }
    }
}
