package com.bravefen.minstrel

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerImpl
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.mediarouter.media.MediaRouter
import com.bravefen.minstrel.player.MinstrelPlayerService
import com.bravefen.minstrel.update.ui.endScreens
import com.bravefen.minstrel.update.ui.openScreens
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/**
 * The program as it starts: the replacement server (stubs/target/minstrel-server.jar, built by
 * `mvn -B -q -f stubs/pom.xml package`) on a free loopback port, then MainActivity under the
 * manifest's MinstrelApplication, read and driven through its semantics tree as a user would.
 */
class StartHost : AutoCloseable {
    private val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val serverUrl = "http://127.0.0.1:$port"
    private val server = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "-jar", "stubs/target/minstrel-server.jar", "$port",
    ).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        .also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }

    // The media session service that the app's player controller binds to. Android starts a bound
    // service itself; Robolectric answers each bind with the name and binder it holds as its default,
    // and the app bound while it started, before this ran. So the service is created here, without
    // running the main looper where that answer waits, and that default is filled in with it.
    private val service = Robolectric.buildService(MinstrelPlayerService::class.java).apply { get().onCreate() }

    init {
        val app = RuntimeEnvironment.getApplication()
        val name = ComponentName(app, MinstrelPlayerService::class.java)
        val binder = service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name))
        val answer = ReflectionHelpers.getField<Any>(
            Shadow.extract(ShadowInstrumentation.getInstrumentation()), "defaultServiceConnectionData",
        )
        ReflectionHelpers.setField(answer, "componentNameForBindService", name)
        ReflectionHelpers.setField(answer, "binderForBindService", binder)
        runUntil({ "server on $port not up" }) {
            runCatching { Socket(InetAddress.getLoopbackAddress(), port).close() }.isSuccess
        }
        // The device's network has Internet access, as on a phone that is online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, internet) }
    }

    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { openScreens += it }.get()

    /** Every window's semantics nodes (menus and sheets open windows of their own), merged. */
    private fun nodes(): List<SemanticsNode> =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager as WindowManagerImpl).views
            .mapNotNull { it.composeRoot() }
            .flatMap { root ->
                // Robolectric draws no frames, where Compose would measure and place what changed.
                root.measureAndLayoutForTest()
                generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { level ->
                    level.flatMap { it.children }.ifEmpty { null }
                }.flatten()
            }

    private fun SemanticsNode.label(): String? =
        (config.getOrNull(SemanticsProperties.Text) ?: config.getOrNull(SemanticsProperties.ContentDescription))
            ?.joinToString(" ") { it.toString() }

    /** What the screen shows: each node's text or description, top to bottom. */
    fun texts(): List<String> = nodes().mapNotNull { it.label() }

    fun shows(text: String) = texts().any { text in it }

    fun waitFor(text: String) = runUntil({ "waiting for \"$text\"; showing ${texts()}" }) { shows(text) }

    fun waitGone(text: String) = runUntil({ "\"$text\" still shows: ${texts()}" }) { !shows(text) }

    /** Taps the control whose label starts with [text]. */
    fun tap(text: String) {
        var control: SemanticsNode? = null
        runUntil({ "no control \"$text\"; showing ${texts()}" }) {
            control = nodes().firstOrNull { it.label()?.startsWith(text) == true && SemanticsActions.OnClick in it.config }
            control != null
        }
        control!!.config[SemanticsActions.OnClick].action!!()
    }

    /** Types [value] into the text field labelled [label] (the screen before may still show as it leaves). */
    fun type(label: String, value: String) {
        nodes().first { SemanticsActions.SetText in it.config && it.label()?.startsWith(label) == true }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    }

    /** Enters the server's address on the ServerUrl screen and signs in as [user]. */
    fun signIn(user: String, password: String, step: (String) -> Unit = {}) {
        waitFor("Connect to your server")
        step("ServerUrl")
        type("Server URL", serverUrl)
        tap("Continue")
        waitFor("Username")
        waitGone("Connect to your server")
        step("Login")
        type("Username", user)
        type("Password", password)
        tap("Sign in")
    }

    /**
     * Runs the main looper until [done] holds, 16 ms of its clock at a time. Tasks run one by one,
     * as a popup asks for a frame every frame while it shows and each frame moves the clock on.
     */
    private fun runUntil(state: () -> String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; ${state()}" }
            val until = SystemClock.uptimeMillis() + 16
            var next = looper.nextScheduledTaskTime.toMillis()
            while (next in 1..until) {
                looper.runOneTask()
                next = looper.nextScheduledTaskTime.toMillis()
            }
            if (SystemClock.uptimeMillis() < until) ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()))
            Thread.sleep(5)
        }
    }

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.composeRoot() }

    override fun close() = endScreens {
        // The app's background work runs on its scope: stopped with the test, as the process would end.
        (activity.application as MinstrelApplication).appScope.cancel()
        // MediaRouter keeps one router per process, registered with this test's app: let go with it.
        MediaRouter.resetGlobalRouter()
        service.destroy()
        server.destroy()
    }
}
