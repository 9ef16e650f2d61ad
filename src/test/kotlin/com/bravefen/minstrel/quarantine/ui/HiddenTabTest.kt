/*
 * Shows HiddenTab in a Robolectric activity and reads its content from the Compose semantics tree.
 * nodes locates the root compose view under the window's decor view and lists every unmerged
 * semantics node. awaitNode pumps the main looper until a node matches. The test serves one hidden
 * track and checks its title, its artist-album line and its reason label. It then clicks Unflag
 * and expects the empty state and exactly one DELETE to the server.
 */
package com.bravefen.minstrel.quarantine.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.quarantine.data.QuarantineRepository
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel
import com.bravefen.minstrel.theme.MinstrelTheme
import com.bravefen.minstrel.update.ui.endScreens
import com.bravefen.minstrel.update.ui.openScreen
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HiddenTabTest {
    @After
    fun tearDown() = endScreens()

    @Test
    fun theHiddenTrackShowsWithItsReasonAndUnflaggingItTellsTheServer() = ReposWiring().use { wiring ->
        wiring.routes["GET /api/quarantine/mine"] = wiring.ok(
            """[{"track_id":"t1","reason":"bad_rip","track_title":"One","artist_name":"Band","album_title":"LP"}]""",
        )
        // 204 means the unflag succeeds with no body.
        wiring.routes["DELETE /api/quarantine/t1"] = MockResponse().setResponseCode(204)
        val repository = QuarantineRepository(DatabaseModule.provideCachedQuarantineDao(wiring.db), wiring.mutationQueue, wiring.retrofit)
        val events = EventsStream(wiring.authStore, wiring.scope, wiring.retrofit.callFactory() as OkHttpClient, wiring.json)
        val viewModel = HiddenTabViewModel(repository, events, wiring.networkStatus)
        // The pull-to-refresh container asks for its model by Hilt; the store already holds it.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // The factory ignores the class it is asked for. It is only used here for
        // PullRefreshNetworkViewModel, which the store then keeps.
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PullRefreshNetworkViewModel(wiring.networkStatus, SavedStateHandle()) as T
        })[PullRefreshNetworkViewModel::class.java]

        val activity = openScreen()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                MinstrelTheme { HiddenTab(viewModel) }
            }
        }

        awaitNode(activity) { it.text() == "One" }
        // Artist and album are joined by ' · ' into one line.
        assertTrue(nodes(activity).any { it.text() == "Band · LP" })
        // The reason bad_rip is shown as 'Bad rip'.
        assertTrue(nodes(activity).any { it.text() == "Bad rip" })

        val unflag = awaitNode(activity) { "Unflag" in it.descriptions() }
        // The icon sits in an IconButton, whose node carries the click.
        val button = generateSequence(unflag) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // Invokes the click action directly, as no touch input runs in this test.
        button.config[SemanticsActions.OnClick].action!!.invoke()

        awaitNode(activity) { it.text() == "No hidden tracks" }
        // The DELETE is awaited rather than checked at once, as it may be recorded after the empty
        // state appears.
        awaitCondition { "DELETE /api/quarantine/t1" in wiring.sent() }
        assertEquals(1, wiring.sent().count { it == "DELETE /api/quarantine/t1" })
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun SemanticsNode.descriptions(): List<String> =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun nodes(activity: Activity): List<SemanticsNode> =
        (findRoot(activity.window.decorView) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    /**
     * Depth-first search from the given view for the first view that is a ViewRootForTest; null if
     * there is none.
     */
    private fun findRoot(view: View): View? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun awaitNode(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        var found: SemanticsNode? = null
        // The match is kept from the passing check, so it needn't be searched for again.
        awaitCondition { found = nodes(activity).firstOrNull(match); found != null }
        return found!!
    }

    /** Runs the main looper frame by frame while the repository's calls finish on their threads. */
    private fun awaitCondition(condition: () -> Boolean) = runMainLooperUntil({ "condition not met" }, condition)
}
