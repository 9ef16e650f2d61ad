/*
 * Checks that VersionTooOldBanner appears when the health check's min_client_version is above this
 * build's version name, and that it disappears after Check now once the minimum equals the build's
 * name. The network status object probes /healthz, and the test swaps that route between checks.
 */
package com.bravefen.minstrel.update.ui

import androidx.lifecycle.SavedStateHandle
import com.bravefen.minstrel.BuildConfig
import com.bravefen.minstrel.ReposWiring
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VersionTooOldBannerTest {
    @After
    fun tearDown() = endScreens()

    @Test
    fun aMinimumAboveThisBuildShowsTheBannerUntilTheServerAcceptsThisVersion() = ReposWiring().use { wiring ->
        // The first probe runs as the controller is built; the minimum is raised after it.
        while (wiring.server.requestCount == 0) Thread.sleep(10)
        // Adding ".1" to this build's name gives a minimum one component above it.
        wiring.routes["GET /healthz"] = wiring.ok("""{"status":"ok","min_client_version":"${BuildConfig.VERSION_NAME}.1"}""")
        // recheck sends a fresh probe, so the status picks up the raised minimum before the banner
        // is composed.
        wiring.networkStatus.recheck()
        val host = UpdateUiHost { VersionTooOldBanner(VersionTooOldViewModel(wiring.networkStatus, SavedStateHandle())) }
        host.waitUntil { "Check now" in host.texts() }

        // An equal minimum is accepted.
        wiring.routes["GET /healthz"] = wiring.ok("""{"status":"ok","min_client_version":"${BuildConfig.VERSION_NAME}"}""")
        host.click("Check now")
        // No texts at all means the banner renders nothing once the version is accepted.
        host.waitUntil { host.texts().isEmpty() }
    }
}
