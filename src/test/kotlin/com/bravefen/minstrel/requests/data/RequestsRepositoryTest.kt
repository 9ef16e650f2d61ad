/*
 * Checks RequestsRepository.cancel in three cases. A server success returns Synced with the
 * cancelled request. A 409 is thrown as HttpException and not queued. Only after goOffline is a
 * cancel queued, as a REQUEST_CANCEL mutation with no request returned.
 */
package com.bravefen.minstrel.requests.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.mutations.MutationKind
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestsRepositoryTest {

    @Test
    fun aCancelIsQueuedOnlyWhenTheServerIsUnreachable() = ReposWiring().use { wiring ->
        runBlocking {
            val repository = RequestsRepository(wiring.mutationQueue, wiring.retrofit)
            wiring.routes["DELETE /api/requests/r1"] = wiring.ok("""{"id":"r1"}""")
            wiring.routes["DELETE /api/requests/r2"] = MockResponse().setResponseCode(409)

            assertEquals(CancelOutcome.Synced to "r1", repository.cancel("r1").let { it.first to it.second?.id })
            // The conflict reply reaches the caller as an exception; the final queued() check
            // shows it was not queued.
            assertTrue(runCatching { repository.cancel("r2") }.exceptionOrNull() is HttpException)
            wiring.goOffline()
            assertEquals(CancelOutcome.Queued to null, repository.cancel("r3"))
            // Only r3's cancel is in the queue.
            assertEquals(listOf(MutationKind.REQUEST_CANCEL to """{"requestId":"r3"}"""), wiring.queued())
        }
    }
}
