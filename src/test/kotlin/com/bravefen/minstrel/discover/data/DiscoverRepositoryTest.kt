/*
 * Checks how DiscoverRepository answers server replies when creating requests and toggling
 * snoozes, using the routes, recorded requests and mutation queue that ReposWiring exposes. Each
 * test sets a route's response and calls the repository. It then compares either the body that was
 * sent or the (kind, payload) pairs left in the queue.
 */
package com.bravefen.minstrel.discover.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.mutations.MutationKind
import com.bravefen.minstrel.models.LidarrRequestKind
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscoverRepositoryTest {

    @Test
    fun aRequestIsAcceptedOrElseQueuedEvenOnAClientError() = ReposWiring().use { wiring ->
        runBlocking {
            val repository = DiscoverRepository(wiring.mutationQueue, wiring.retrofit)
            wiring.routes["POST /api/requests"] = wiring.ok("{}")

            assertEquals(RequestOutcome.ACCEPTED, repository.createRequest(LidarrRequestKind.ALBUM, "m1", "Artist", "m2", "Album", "", ""))
            assertEquals(
                """{"kind":"album","lidarr_artist_mbid":"m1","artist_name":"Artist","lidarr_album_mbid":"m2","album_title":"Album"}""",
                wiring.requests.single().body.readUtf8(),
            )

            // 422 is a client error, yet the request is still kept for later here, unlike the 404
            // snooze in the next test.
            wiring.routes["POST /api/requests"] = MockResponse().setResponseCode(422)
            assertEquals(RequestOutcome.QUEUED, repository.createRequest(LidarrRequestKind.ARTIST, "m1", "Artist"))
            assertEquals(
                listOf(MutationKind.REQUEST_CREATE to """{"kind":"artist","artistMbid":"m1","artistName":"Artist"}"""),
                wiring.queued(),
            )
        }
    }

    @Test
    fun aSnoozeToggleIsDroppedOnAPermanentClientErrorAndQueuedOtherwise() = ReposWiring().use { wiring ->
        runBlocking {
            val repository = DiscoverRepository(wiring.mutationQueue, wiring.retrofit)
            // 404 counts as permanent, so that toggle is dropped. 429 and the offline call are
            // both queued, in call order, with desiredSnoozed true for the snooze and false for
            // the unsnooze.
            wiring.routes["POST /api/discover/suggestions/gone/snooze"] = MockResponse().setResponseCode(404)
            wiring.routes["POST /api/discover/suggestions/busy/snooze"] = MockResponse().setResponseCode(429)

            repository.snoozeSuggestion("gone", "Gone")
            repository.snoozeSuggestion("busy", "Busy")
            wiring.goOffline()
            repository.unsnoozeSuggestion("far", "Far")

            assertEquals(
                listOf(
                    MutationKind.SUGGESTION_SNOOZE_TOGGLE to """{"mbid":"busy","name":"Busy","desiredSnoozed":true}""",
                    MutationKind.SUGGESTION_SNOOZE_TOGGLE to """{"mbid":"far","name":"Far","desiredSnoozed":false}""",
                ),
                wiring.queued(),
            )
        }
    }
}
