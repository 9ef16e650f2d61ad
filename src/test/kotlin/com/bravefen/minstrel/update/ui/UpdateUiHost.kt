package com.bravefen.minstrel.update.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** Hosts [content] in an activity and reads it back through its semantics tree. */
class UpdateUiHost(content: @Composable () -> Unit) {
    private val activity = openScreen().apply { setContent { content() } }

    private fun nodes(): List<SemanticsNode> {
        val root = activity.window.decorView.composeRoot()!!.semanticsOwner.rootSemanticsNode
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    /** The node's text, or for an icon button its content description. */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
        ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("")

    fun texts(): List<String> = nodes().mapNotNull { it.text() }

    fun click(text: String) {
        nodes().first { it.text() == text }.config[SemanticsActions.OnClick].action!!()
    }

    fun waitUntil(done: () -> Boolean) = runMainLooperUntil({ "showing ${texts()}" }, done)

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.composeRoot() }
}

/** Runs the main looper, frames included, until [done] holds. */
fun runMainLooperUntil(state: () -> Any?, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out; ${state()}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }
}

/** The activities the running test opened, ended by [endScreens]. */
val openScreens = mutableListOf<ActivityController<*>>()

/** An activity for a test's screen, ended with the others by [endScreens]. */
fun openScreen(): ComponentActivity =
    Robolectric.buildActivity(ComponentActivity::class.java).setup().also { openScreens += it }.get()

/**
 * Ends the test's screens so that nothing of them reaches the next test in this JVM. Frames wait
 * for the clock from here on, so idling ends while something still animates; the activities and
 * their compositions are destroyed, [release] lets go of the rest, and the frames already asked for run.
 */
fun endScreens(release: () -> Unit = {}) {
    ShadowChoreographer.setPaused(true)
    openScreens.forEach { it.pause().stop().destroy() }
    openScreens.clear()
    release()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
