/*
 * Checks that SearchRepository asks the server while online and answers from cached tracks once
 * networkStatus reports Offline. The cache holds t9 and the server answers t1, so each result's
 * ids and its localOnly flag show where it came from. Going offline is simulated on the shadow
 * ConnectivityManager.
 */
package com.bravefen.minstrel.search.data

import android.net.ConnectivityManager
import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity
import com.bravefen.minstrel.connectivity.ServerHealth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchRepositoryTest {

    @Test
    fun searchAsksTheServerAndFallsBackToTheCacheWhileOffline() = ReposWiring().use { wiring ->
        runBlocking {
            val db = wiring.db
            val repository = SearchRepository(
                wiring.retrofit, wiring.networkStatus, DatabaseModule.provideCachedTrackDao(db),
                DatabaseModule.provideCachedAlbumDao(db), DatabaseModule.provideCachedArtistDao(db),
            )
            // Seeds a cached track whose title also matches 'blue' but which the server does not
            // return.
            DatabaseModule.provideCachedTrackDao(db).upsertAll(listOf(CachedTrackEntity("t9", "a9", "r9", "Blue in Green")))
            wiring.routes["GET /api/search"] = wiring.ok(
                """{"tracks":{"items":[{"id":"t1","title":"Blue Train","album_id":"a1","artist_id":"r1"}]}}""",
            )

            val remote = repository.search("blue")
            assertEquals(false to listOf("t1"), remote.localOnly to remote.response.tracks.map { it.id })
            // The query is sent in the q parameter.
            assertEquals("GET /api/search?q=blue", wiring.sent().last())

            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val network = cm.activeNetwork!!
            // Clears the active network and tells every registered callback the network was lost,
            // which is how networkStatus hears of it here.
            shadowOf(cm).setActiveNetworkInfo(null)
            shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
            // Waits up to 5 s for the status to turn Offline before searching again.
            withTimeout(5_000) { wiring.networkStatus.state.first { it == ServerHealth.Offline } }

            val local = repository.search("blue")
            // Only the cached t9 comes back; t1 from the earlier server search is not among the
            // local results.
            assertEquals(true to listOf("t9"), local.localOnly to local.response.tracks.map { it.id })
        }
    }
}
