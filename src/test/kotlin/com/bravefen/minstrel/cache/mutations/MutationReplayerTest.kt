/*
 * Replays likes queued through MutationQueue using MutationReplayer, with the database, auth
 * store, network status and mock server shared through one ReposWiring. The first test checks that
 * replay waits for networkStatus to report the server reachable. The second calls drainSafe
 * directly and checks what happens to a row for each kind of error status.
 */
package com.bravefen.minstrel.cache.mutations

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.connectivity.ServerHealth
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MutationReplayerTest {
    private val wiring = ReposWiring(cookie = null)
    private val dao = DatabaseModule.provideCachedMutationDao(wiring.db)
    private val queue = MutationQueue(dao, wiring.json)

    /** A like the way LikesRepository.toggleLike queues it when its own call fails. */
    private fun queueLike(trackId: String) = runBlocking { queue.enqueueLikeToggle("track", trackId, true) }

    /**
     * The scope decides whether the replayer's own triggers can ever run.
     */
    private fun replayer(scope: CoroutineScope) =
        MutationReplayer(dao, wiring.authStore, wiring.json, scope, wiring.networkStatus, wiring.retrofit)

    @Test
    fun likeQueuedWhileTheServerIsUnreachableIsSentWhenItIsReachableAgain() = wiring.use {
        runBlocking {
            // The health probe's connection drops at once, which moves networkStatus to Unstable.
            wiring.routes["GET /healthz"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
            wiring.networkStatus.recheck()
            withTimeout(5_000) { wiring.networkStatus.state.first { it == ServerHealth.Unstable } }
            queueLike("t1")
            // This scope runs on runBlocking's thread under its own Job, which is not a child of
            // the test's Job, so it is cancelled by hand at the end.
            val triggers = CoroutineScope(coroutineContext + Job())
            replayer(triggers)
            // yield lets the replayer's coroutines run. While the server is Unstable they send
            // nothing.
            yield()
            assertEquals(emptyList<String>(), wiring.sent())

            wiring.routes["GET /healthz"] = wiring.ok("{}")
            wiring.routes["POST /api/likes/tracks/t1"] = wiring.ok("")
            // With the probe now answering 200, the recheck makes the server reachable, and that
            // starts replay.
            wiring.networkStatus.recheck()
            // A pending count of 0 means the like was sent and its row removed.
            withTimeout(5_000) { dao.observePendingCount().first { it == 0 } }
            // Only the like is listed, and it was sent once.
            assertEquals(listOf("POST /api/likes/tracks/t1"), wiring.sent())
            triggers.cancel()
        }
    }

    @Test
    fun aClientErrorDropsTheRowAndAServerErrorKeepsIt() = wiring.use {
        runBlocking {
            queueLike("gone")
            queueLike("busy")
            wiring.routes["POST /api/likes/tracks/gone"] = MockResponse().setResponseCode(404)
            wiring.routes["POST /api/likes/tracks/busy"] = MockResponse().setResponseCode(503)

            // An Executor that discards every task means nothing launched in this scope ever runs,
            // so drainSafe alone does the work.
            replayer(CoroutineScope(Executor { }.asCoroutineDispatcher())).drainSafe()
            // The 404 for "gone" removed that row, and the 503 for "busy" kept it.
            val left = dao.getAll().single()
            // This shows the payload exactly as the queue stored it.
            assertEquals("""{"entityType":"track","entityId":"busy","desiredState":true}""", left.payload)
            // attempts counts the one failed try.
            assertEquals(1, left.attempts)
        }
    }
}
