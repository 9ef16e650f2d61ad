/*
 * Checks that QuarantineRepository hides a flagged track locally and queues the flag when the
 * server can't be reached. One track comes from a server refresh and a second is flagged after
 * goOffline. The test then reads back the cached list, the stored fields and the mutation queue.
 */
package com.bravefen.minstrel.quarantine.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.mutations.MutationKind
import com.bravefen.minstrel.models.TrackRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuarantineRepositoryTest {

    @Test
    fun aTrackHiddenWhileUnreachableStaysHiddenAndTheFlagIsQueued() = ReposWiring().use { wiring ->
        runBlocking {
            val repository = QuarantineRepository(DatabaseModule.provideCachedQuarantineDao(wiring.db), wiring.mutationQueue, wiring.retrofit)
            wiring.routes["GET /api/quarantine/mine"] = wiring.ok("""[{"track_id":"t1","reason":"bad_audio","track_title":"One"}]""")
            repository.refresh()

            wiring.goOffline()
            val track = TrackRef("t2", "Two", "a1", "r1", durationSec = 3)
            // While offline, flag returns QUEUED instead of failing.
            assertEquals(FlagOutcome.QUEUED, repository.flag(track, "wrong_track", ""))

            val hidden = repository.observeMine().first().associateBy { it.trackId }
            assertEquals(setOf("t1", "t2"), hidden.keys)
            // Empty notes are stored as null, and the 3 s duration is kept as 3,000 ms.
            assertEquals(null to 3_000, hidden.getValue("t2").notes to hidden.getValue("t2").trackDurationMs)
            // The queued payload keeps the empty notes string as it was passed.
            assertEquals(
                listOf(MutationKind.QUARANTINE_FLAG to """{"trackId":"t2","reason":"wrong_track","notes":""}"""),
                wiring.queued(),
            )
        }
    }
}
