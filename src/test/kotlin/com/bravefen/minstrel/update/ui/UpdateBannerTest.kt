/*
 * Checks what the update banner's Install button does in three cases: the permission is granted
 * and the download succeeds, the permission is missing, or the server refuses the download. The
 * UpdateRecordingSession shadow stands in for each platform install session. It collects the
 * written APK bytes in one shared buffer and answers a commit with a success status, so the app's
 * whole install path runs without a real package install. Each test builds the banner through
 * banner(), which wires the controller and the ApkInstaller to the same Retrofit client and waits
 * until the offer is visible.
 */
package com.bravefen.minstrel.update.ui

import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.provider.Settings
import com.bravefen.minstrel.BuildConfig
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.update.data.ApkInstaller
import com.bravefen.minstrel.update.data.InstallStage
import com.bravefen.minstrel.update.data.SelfUpdateSession
import com.bravefen.minstrel.update.data.UpdateBannerController
import com.bravefen.minstrel.update.data.UpdateRepository
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller

/** Keeps what the app writes into an install session and answers its commit as the system does. */
@Implements(PackageInstaller.Session::class)
class UpdateRecordingSession : ShadowPackageInstaller.ShadowSession() {
    /**
     * Whatever the name, offset or length, the bytes go into the one shared buffer, so writes from
     * every session and every test collect there until it is reset.
     */
    @Implementation
    override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream = written

    @Implementation
    override fun commit(statusReceiver: IntentSender) {
        // The system's success result for the commit is sent at once and nothing is installed, so
        // the app sees a finished install as soon as it commits.
        val result = Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
        statusReceiver.sendIntent(RuntimeEnvironment.getApplication(), 0, result, null, null)
    }

    companion object {
        /**
         * Being in the companion object, the buffer outlives each test in this JVM, which is why
         * the install test resets it first.
         */
        val written = ByteArrayOutputStream()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [UpdateRecordingSession::class])
class UpdateBannerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val apk = "PK\u0003\u0004 minstrel update".toByteArray()
    /**
     * banner() sets this so the tests can read the install stage and message from uiState.
     */
    private lateinit var viewModel: UpdateBannerViewModel

    @After
    fun tearDown() = endScreens()

    private fun ReposWiring.banner(): UpdateUiHost {
        routes["GET /api/client/version"] = ok("""{"version":"2026.10.01.0900","code":${BuildConfig.VERSION_CODE + 1}}""")
        // The download uses the OkHttpClient behind the wiring's Retrofit, so it carries what that
        // client adds to requests; the first test checks this as the sid cookie.
        val installer = ApkInstaller(app, retrofit.callFactory() as OkHttpClient, SelfUpdateSession(app))
        viewModel = UpdateBannerViewModel(UpdateBannerController(scope, UpdateRepository(retrofit)), installer)
        // The helper returns only once the offer text is showing, so callers can click Install
        // straight away.
        return UpdateUiHost { UpdateBanner(viewModel) }.also { host ->
            host.waitUntil { "Minstrel 2026.10.01.0900 is available." in host.texts() }
        }
    }

    @Test
    fun installDownloadsTheApkWithTheSessionCookieIntoAnInstallSession() = ReposWiring().use { wiring ->
        UpdateRecordingSession.written.reset()
        wiring.routes["GET /api/client/apk"] = MockResponse().setBody(Buffer().write(apk))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val host = wiring.banner()

        host.click("Install")
        // The stage returns to IDLE with no message only on the system's success result.
        host.waitUntil { viewModel.uiState.value.stage == InstallStage.IDLE && UpdateRecordingSession.written.size() > 0 }

        assertArrayEquals(apk, UpdateRecordingSession.written.toByteArray())
        // Exactly one session was opened, and this app owns it.
        assertEquals(app.packageName, app.packageManager.packageInstaller.mySessions.single().appPackageName)
        // The APK was fetched exactly once, and that request carried the session cookie.
        assertEquals("sid=test", wiring.requests.single { it.path == "/api/client/apk" }.getHeader("Cookie"))
        assertNull(viewModel.uiState.value.message)
    }

    @Test
    fun withoutInstallPermissionTheSettingIsOpenedAndNothingIsDownloaded() = ReposWiring().use { wiring ->
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val host = wiring.banner()

        host.click("Install")
        host.waitUntil { "Allow installs for Minstrel, then tap Install again." in host.texts() }

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, opened.action)
        // The package URI opens the unknown-sources setting for this app rather than the general
        // list.
        assertEquals("package:${app.packageName}", opened.dataString)
        // Only the version check reached the server, so a missing permission stops the install
        // before any download.
        assertEquals(listOf("GET /api/client/version"), wiring.sent())
    }

    @Test
    fun aFailedDownloadShowsTheServerErrorAndOpensNoSession() = ReposWiring().use { wiring ->
        wiring.routes["GET /api/client/apk"] = wiring.ok("""{"error":{"code":"unauthenticated","message":"Sign in first"}}""")
            .setResponseCode(401)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val host = wiring.banner()

        host.click("Install")
        host.waitUntil { "Couldn't download update: Your session has ended. Please sign in again." in host.texts() }

        assertEquals(InstallStage.ERROR, viewModel.uiState.value.stage)
        // A failed download leaves no install session open.
        assertEquals(emptyList<Any>(), app.packageManager.packageInstaller.mySessions)
    }
}
