/*
 * Drives the Now Playing screen against the player service running inside Robolectric, backed by a
 * loopback server. The server answers any path containing /stream with silent WAV audio and every
 * other path with an empty JSON object. Fields start in declaration order, so the server, which
 * sets the app's base URL, is up before the service. The test waits for the controller, queues two
 * tracks and builds the screen over screenViewModels. It then checks that the Next and Play taps
 * change the player's state.
 */
package com.bravefen.minstrel.player.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.theme.MinstrelTheme
import com.bravefen.minstrel.update.ui.UpdateUiHost
import com.bravefen.minstrel.update.ui.endScreens
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import kotlinx.coroutines.async
import okhttp3.mockwebserver.MockResponse
import org.junit.After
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
    private val server = app.serve { request ->
        if ("/stream" in request.path!!) {
            wavStream()
        } else {
            MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
        }
    }
    private val service = app.startPlayerService()

    @After
    fun tearDown() = endScreens { app.stopPlayer(service, server) }

    @Test
    fun theScreenShowsTheCurrentTrackAndItsTransportReachesThePlayer() {
        // awaitReady suspends, so it runs on the app scope while runMainLooperUntil pumps the main
        // looper until it completes.
        val ready = app.scope.async { app.playerController.awaitReady() }
        runMainLooperUntil({ state }) { ready.isCompleted }
        app.playerController.setQueue(listOf(track("t1"), track("t2")))
        // A position above 0 shows audio is actually playing, not just that t1 was selected.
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
        // Playback counts as resumed only once the position moves past where the pause left it.
        val pausedAt = state.positionMs
        host.click("Play")
        runMainLooperUntil({ state }) { state.positionMs > pausedAt }
    }

    /**
     * durationSec 30 matches the thirty seconds of WAV that each stream serves.
     */
    private fun track(id: String) = TrackRef(
        id = id, title = "Track $id", albumId = "a1", artistId = "r1", durationSec = 30,
        streamUrl = "/api/tracks/$id/stream",
    )
}
