/*
 * Checks that AboutCardViewModel's update check compares the server's version code with
 * BuildConfig.VERSION_CODE. An equal code gives Latest, and a code one higher gives
 * UpdateAvailable carrying that code.
 */
package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.BuildConfig
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.update.data.ApkInstaller
import com.bravefen.minstrel.update.data.SelfUpdateSession
import com.bravefen.minstrel.update.data.UpdateRepository
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutCardViewModelTest {

    @Test
    fun checkForUpdatesComparesTheServerCodeWithThisBuild() = ReposWiring().use { wiring ->
        val app = RuntimeEnvironment.getApplication()
        val installer = ApkInstaller(app, wiring.retrofit.callFactory() as OkHttpClient, SelfUpdateSession(app))
        val viewModel = AboutCardViewModel(UpdateRepository(wiring.retrofit), installer)
        // Sets the version reply, starts a check, pumps the main looper until isChecking turns
        // false, then returns the result. Each call replaces the route, so the calls must run one
        // after another.
        fun check(code: Int): UpdateCheckResult {
            // The version string is the same in both calls; only code changes.
            wiring.routes["GET /api/client/version"] = wiring.ok("""{"version":"2026.10.01.0900","code":$code}""")
            viewModel.checkForUpdates()
            runMainLooperUntil({ viewModel.state.value }) { !viewModel.state.value.isChecking }
            return viewModel.state.value.result
        }

        assertEquals(UpdateCheckResult.Latest, check(BuildConfig.VERSION_CODE))
        val offered = check(BuildConfig.VERSION_CODE + 1) as UpdateCheckResult.UpdateAvailable
        // The update info holds the code as a Long, hence the 1L.
        assertEquals(BuildConfig.VERSION_CODE + 1L, offered.info.code)
    }
}
