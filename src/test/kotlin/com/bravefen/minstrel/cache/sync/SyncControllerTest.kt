/*
 * Runs SyncController.syncSafe against the mock server, whose dispatcher answers api/library/sync
 * by its since parameter. Results are read back through the cached artist, album, track and sync
 * metadata DAOs. Each answer's cursor becomes the since value of the next call, and since=0 is a
 * full sync. The tests cover a full sync followed by a delta, a 204, a 500, and a 410 that forces
 * a new full sync.
 */
package com.bravefen.minstrel.cache.sync

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncControllerTest {
    /**
     * Each test gets its own wiring, closed by wiring.use.
     */
    private val wiring = ReposWiring()
    private val db = wiring.db
    private val metadata = DatabaseModule.provideSyncMetadataDao(db)
    private val artists = DatabaseModule.provideCachedArtistDao(db)
    private val albums = DatabaseModule.provideCachedAlbumDao(db)
    private val tracks = DatabaseModule.provideCachedTrackDao(db)

    /** Answers for GET api/library/sync by its `since` value. */
    private val bySince = mutableMapOf<String, MockResponse>()

    /** The controller's own sign-in and recovery triggers never start: each sync runs when the test calls syncSafe, as the library screen does. */
    private val controller = SyncController(
        metadata, artists, albums, tracks, wiring.authStore,
        CoroutineScope(Executor { }.asCoroutineDispatcher()), wiring.networkStatus, wiring.retrofit,
    )

    init {
        // This replaces the route map with a lookup by since. Any since without an entry gets the
        // empty object "{}".
        wiring.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                bySince[request.requestUrl!!.queryParameter("since")] ?: wiring.ok("{}")
        }
    }

    /**
     * Every track belongs to album a1 and artist r1; only the id and title vary.
     */
    private fun track(id: String, title: String) = """{"id":"$id","album_id":"a1","artist_id":"r1","title":"$title"}"""

    /**
     * Seeds the metadata row as if an earlier sync had reached cursor, at a fixed old time.
     */
    private fun syncedAt(cursor: Long) = runBlocking {
        metadata.upsert(SyncMetadataEntity(id = 0, cursor = cursor, lastSyncAt = Instant.fromEpochMilliseconds(1)))
    }

    @Test
    fun fullSyncStoresTheLibraryAndADeltaAppliesUpsertsThenDeletes() = wiring.use {
        runBlocking {
            // The full sync stores one artist, one album and two tracks, and moves the cursor to
            // 5.
            bySince["0"] = wiring.ok(
                """{"cursor":5,"upserts":{"artist":[{"id":"r1","name":"The Band"}],
                  "album":[{"id":"a1","artist_id":"r1","title":"First","cover_art_path":"covers/a1.jpg"}],
                  "track":[${track("t1", "One")},${track("t2", "Two")}]}}""",
            )
            // The delta from 5 upserts t2 and t3, deletes t2, and moves the cursor to 9.
            bySince["5"] = wiring.ok(
                """{"cursor":9,"upserts":{"track":[${track("t2", "Two again")},${track("t3", "Three")}]},
                  "deletes":{"track":["t2"]}}""",
            )

            controller.syncSafe()
            assertEquals("The Band", artists.getById("r1")?.name)
            // The answer's cover_art_path is stored as coverPath.
            assertEquals("covers/a1.jpg", albums.getById("a1")?.coverPath)
            // The titles are sorted so that the order getByIds returns does not matter.
            assertEquals(listOf("One", "Two"), tracks.getByIds(listOf("t1", "t2")).map { it.title }.sorted())
            assertEquals(5L, metadata.get()?.cursor)

            controller.syncSafe()
            // t2 was both upserted and deleted in the same delta and ends up gone, so deletes are
            // applied after upserts.
            assertNull(tracks.getById("t2"))
            assertEquals("Three", tracks.getById("t3")?.title)
            assertEquals(9L, metadata.get()?.cursor)
            // Successful syncs leave no error recorded.
            assertNull(controller.lastSyncError.value)
        }
    }

    @Test
    fun noContentChangesNothingButTheSyncTime() = wiring.use {
        runBlocking {
            syncedAt(9)
            // 204 means nothing has changed since cursor 9.
            bySince["9"] = MockResponse().setResponseCode(204)

            controller.syncSafe()
            val row = metadata.get()!!
            assertEquals(9L, row.cursor)
            // Only the sync time moves.
            assertNotEquals(Instant.fromEpochMilliseconds(1), row.lastSyncAt)
            // The empty answer stored no tracks.
            assertEquals(emptyList<Any>(), tracks.getByIds(listOf("t1")))
        }
    }

    @Test
    fun anErrorStatusIsReportedAndKeepsTheCursor() = wiring.use {
        runBlocking {
            syncedAt(9)
            bySince["9"] = MockResponse().setResponseCode(500)

            // The 500 sets lastSyncError and leaves the cursor at 9.
            controller.syncSafe()
            assertEquals(9L, metadata.get()?.cursor)
            assertNotNull(controller.lastSyncError.value)
        }
    }

    @Test
    fun goneResetsTheCursorAndSyncsAgainFromZero() = wiring.use {
        runBlocking {
            // The first full sync stores t0 and moves the cursor to 5.
            bySince["0"] = wiring.ok("""{"cursor":5,"upserts":{"track":[${track("t0", "Deleted since")}]}}""")
            controller.syncSafe()
            // The delta from 5 now gets 410, and since=0 now returns a library that has t1 but not
            // t0.
            bySince["5"] = MockResponse().setResponseCode(410)
            bySince["0"] = wiring.ok("""{"cursor":12,"upserts":{"track":[${track("t1", "One")}]}}""")

            // This one call handles the 410, resets the cursor to 0 and runs the full sync, ending
            // at cursor 12.
            controller.syncSafe()
            assertEquals(12L, metadata.get()?.cursor)
            assertEquals("One", tracks.getById("t1")?.title)
            // t0 is no longer stored after the sync that followed the reset.
            assertNull(tracks.getById("t0"))
        }
    }
}
