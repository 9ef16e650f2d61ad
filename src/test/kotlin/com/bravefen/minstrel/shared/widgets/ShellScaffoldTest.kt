/*
 * Checks that ShellScaffold, composed around a plain "Library" text, shows the update banner next
 * to that content once the server reports a newer build. For every request this handler receives,
 * the test app's mock server answers the version endpoint with the JSON below and any other path
 * with an empty JSON object. A player service is started as the test is built; tearDown stops it
 * together with the server after the test's screens are ended.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.bravefen.minstrel.BuildConfig
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.player.ui.screenViewModels
import com.bravefen.minstrel.player.ui.serve
import com.bravefen.minstrel.player.ui.startPlayerService
import com.bravefen.minstrel.player.ui.stopPlayer
import com.bravefen.minstrel.update.ui.UpdateUiHost
import com.bravefen.minstrel.update.ui.endScreens
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApp::class)
class ShellScaffoldTest {
    private val app = RuntimeEnvironment.getApplication() as PlayerTestApp
    private val server = app.serve { request ->
        val body = if (request.path == "/api/client/version") {
            """{"version":"2026.10.01.0900","code":${BuildConfig.VERSION_CODE + 1}}"""
        } else {
            "{}"
        }
        MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    }
    private val service = app.startPlayerService()

    /**
     * endScreens runs stopPlayer as its release step, after the activities are destroyed and
     * before the main looper idles one last time.
     */
    @After
    fun tearDown() = endScreens { app.stopPlayer(service, server) }

    @Test
    fun theShellShowsTheUpdateBannerWithItsContentWhenTheServerHasANewerVersion() {
        val models = app.screenViewModels()
        val host = UpdateUiHost {
            // Composables under this provider that ask for a view model take it from the models
            // store rather than from the host activity.
            CompositionLocalProvider(LocalViewModelStoreOwner provides models) {
                ShellScaffold(onExpandPlayer = {}) { Text("Library") }
            }
        }

        host.waitUntil { "Minstrel 2026.10.01.0900 is available." in host.texts() && "Library" in host.texts() }
    }
}
