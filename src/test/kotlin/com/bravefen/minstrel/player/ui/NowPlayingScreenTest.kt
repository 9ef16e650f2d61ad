package com.bravefen.minstrel.player.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.theme.MinstrelTheme
import com.bravefen.minstrel.update.ui.UpdateUiHost
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Now Playing screen on the real player service, streaming a queue from a loopback server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApp::class)
class NowPlayingScreenTest {
    private val app = RuntimeEnvironment.getApplication() as PlayerTestApp
    private val state get() = app.playerController.uiState.value

    @Test
    fun theScreenShowsTheCurrentTrackAndItsTransportReachesThePlayer() {
        val server = app.serve { request ->
            if ("/stream" in request.path!!) {
                // About two seconds of audio a second, so playback follows the download.
                MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(WAV))
                    .throttleBody(16_000, 500, TimeUnit.MILLISECONDS)
            } else {
                MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
            }
        }
        val service = app.startPlayerService()
        val ready = app.scope.async { app.playerController.awaitReady() }
        runMainLooperUntil({ state }) { ready.isCompleted }
        app.playerController.setQueue(listOf(track("t1"), track("t2")))
        runMainLooperUntil({ state }) { state.currentTrack?.id == "t1" && state.positionMs > 0 }

        val models = app.screenViewModels()
        val host = UpdateUiHost {
            CompositionLocalProvider(LocalViewModelStoreOwner provides models) {
                MinstrelTheme { NowPlayingScreen(rememberNavController()) }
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
            ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(size)
                .array()
        }
    }
}
