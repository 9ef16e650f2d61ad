/*
 * Builds PlaylistDetailViewModel from hand-made repositories over ReposWiring, for a 'For You'
 * system playlist p1. The player service bind is answered with no binder. Once the screen state
 * reaches Success, the test calls regenerate, which posts to the refresh endpoint. That reply
 * names p2. The test expects p2 as the single value on the regenerated flow and exactly one POST.
 */
package com.bravefen.minstrel.playlists.ui

import android.content.ComponentName
import androidx.lifecycle.SavedStateHandle
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.nav.DetailSeedCache
import com.bravefen.minstrel.player.MinstrelPlayerService
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApp::class)
class PlaylistDetailViewModelTest {

    @Test
    fun regeneratingARefreshableSystemPlaylistHandsOnTheNewPlaylistId() = ReposWiring().use { wiring ->
        wiring.routes["GET /api/playlists/p1"] = wiring.ok(
            """{"id":"p1","user_id":"u1","name":"For You","system_variant":"for_you","tracks":[]}""",
        )
        // The reply carries only the id of the playlist that replaces p1.
        wiring.routes["POST /api/playlists/system/for_you/refresh"] = wiring.ok("""{"playlist_id":"p2"}""")
        val db = wiring.db
        val repository = PlaylistsRepository(
            DatabaseModule.provideCachedPlaylistDao(db), DatabaseModule.provideCachedPlaylistTrackDao(db),
            wiring.mutationQueue, wiring.authController, wiring.retrofit,
        )
        val likes = LikesRepository(
            DatabaseModule.provideCachedLikeDao(db), DatabaseModule.provideCachedAlbumDao(db),
            DatabaseModule.provideCachedArtistDao(db), DatabaseModule.provideCachedTrackDao(db),
            wiring.mutationQueue, wiring.authController, wiring.scope, wiring.retrofit,
        )
        // The wiring's Retrofit call factory is cast to OkHttpClient, so the events stream uses
        // the same client.
        val events = EventsStream(wiring.authStore, wiring.scope, wiring.retrofit.callFactory() as OkHttpClient, wiring.json)
        // No player service runs here; the controller's bind gets no binder.
        val app = RuntimeEnvironment.getApplication() as PlayerTestApp
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MinstrelPlayerService::class.java), null)
        // The SavedStateHandle supplies id p1, the playlist the view model loads first.
        val viewModel = PlaylistDetailViewModel(
            repository, likes, app.playerController, events,
            DetailSeedCache(), wiring.networkStatus, SavedStateHandle(mapOf("id" to "p1")),
        )
        val regenerated = mutableListOf<String>()
        // The collector runs on the wiring's scope, off the test thread, so both the writer and
        // the reader lock the list.
        wiring.scope.launch { viewModel.regenerated.collect { synchronized(regenerated) { regenerated += it } } }

        // regenerate is only called once p1 has loaded; the main looper is pumped until then.
        runMainLooperUntil({ viewModel.uiState.value }) { viewModel.uiState.value is PlaylistDetailUiState.Success }
        viewModel.regenerate()
        runMainLooperUntil({ viewModel.uiState.value }) { synchronized(regenerated) { regenerated.isNotEmpty() } }

        assertEquals(listOf("p2"), regenerated)
        // A count of one shows the refresh was posted once, not repeated.
        assertEquals(1, wiring.sent().count { it == "POST /api/playlists/system/for_you/refresh" })
    }
}
