/*
 * Checks that HistoryRepository stores the last fetched history page in the snapshot DAO and keeps
 * serving that page after a later refresh fails.
 */
package com.bravefen.minstrel.history.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryRepositoryTest {

    @Test
    fun aFailedRefreshKeepsTheLastSnapshot() = ReposWiring().use { wiring ->
        runBlocking {
            val repository = HistoryRepository(DatabaseModule.provideCachedHistorySnapshotDao(wiring.db), wiring.json, wiring.retrofit)
            wiring.routes["GET /api/me/history"] = wiring.ok(
                """{"events":[{"id":"e1","played_at":"2024-05-01T10:00:00Z","track":{"id":"t1","title":"One","album_id":"a1","artist_id":"r1"}}],"has_more":true}""",
            )
            // Before any refresh there is no snapshot, so the flow emits null rather than an empty
            // page.
            assertNull(repository.observeHistory().first())

            repository.refresh()
            // The first page is requested with limit 50 and offset 0.
            assertEquals("GET /api/me/history?limit=50&offset=0", wiring.sent().single())
            wiring.goOffline()
            // Offline, refresh throws; the test only needs it to fail, while the snapshot stored
            // by the first refresh must stay readable.
            assertTrue(runCatching { repository.refresh() }.isFailure)

            // has_more, the event and track ids and played_at all come back unchanged from the
            // cached snapshot.
            val page = repository.observeHistory().first()!!
            assertTrue(page.hasMore)
            assertEquals(listOf("e1" to "t1"), page.entries.map { it.id to it.track.id })
            assertEquals("2024-05-01T10:00:00Z", page.entries.single().playedAt)
        }
    }
}
