/*
 * Checks PlaylistsRepository against the ReposWiring server and database. The list is refreshed
 * twice, the second time without playlist 'gone', and only the rows the server still lists may
 * remain. A detail refresh caches p1's one track, and the audio cache index then records that
 * track. observeAll must then report p1 fully cached and p2 not, keep p2's owner, and give p2's
 * cover as an absolute URL.
 */
package com.bravefen.minstrel.playlists.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.CacheSource
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistsRepositoryTest {

    @Test
    fun listRefreshCachesTheRowsAndMergesCachedTrackCounts() = ReposWiring(userJson = """{"id":"u1","username":"ann"}""").use { wiring ->
        runBlocking {
            val db = wiring.db
            val repository = PlaylistsRepository(
                DatabaseModule.provideCachedPlaylistDao(db), DatabaseModule.provideCachedPlaylistTrackDao(db),
                wiring.mutationQueue, wiring.authController, wiring.retrofit,
            )
            // Waits up to 5 s for the user from userJson to load, so refreshList runs with u1 as
            // the current user.
            withTimeout(5_000) { wiring.authController.currentUser.first { it != null } }
            fun playlist(id: String, owner: String, tracks: Int) =
                """{"id":"$id","user_id":"$owner","name":"$id","track_count":$tracks,"cover_url":"/api/playlists/$id/cover"}"""
            wiring.routes["GET /api/playlists"] = wiring.ok(
                """{"owned":[${playlist("p1", "u1", 1)},${playlist("gone", "u1", 1)}],"public":[${playlist("p2", "u2", 2)}]}""",
            )
            // The first refresh stores three rows, including 'gone', which the second refresh must
            // drop.
            repository.refreshList()
            wiring.routes["GET /api/playlists"] = wiring.ok(
                """{"owned":[${playlist("p1", "u1", 1)}],"public":[${playlist("p2", "u2", 2)}]}""",
            )
            repository.refreshList()
            // Routes match on method and path only, while sent() records the full path with its
            // query, showing that refreshList asks for kind=all.
            assertTrue("GET /api/playlists?kind=all" in wiring.sent())

            wiring.routes["GET /api/playlists/p1"] = wiring.ok(
                """{"id":"p1","user_id":"u1","name":"p1","track_count":1,"owner_username":"ann",
                  "tracks":[{"position":0,"track_id":"t1","title":"One","stream_url":"/api/tracks/t1/stream"}]}""",
            )
            assertEquals(listOf("t1"), repository.refreshDetail("p1").tracks.map { it.trackId })
            // Marks t1 as downloaded; t1 is the only track of p1 after refreshDetail.
            DatabaseModule.provideAudioCacheIndexDao(db)
                .upsert(AudioCacheIndexEntity(trackId = "t1", path = "/c/t1", sizeBytes = 1, source = CacheSource.MANUAL))

            val rows = repository.observeAll().first().associateBy { it.id }
            assertEquals(setOf("p1", "p2"), rows.keys)
            assertTrue(rows.getValue("p1").fullyCached && !rows.getValue("p2").fullyCached)
            assertEquals("u2", rows.getValue("p2").userId)
            // The relative cover_url comes back resolved against the wiring's base URL.
            assertEquals("http://placeholder.invalid/api/playlists/p2/cover", rows.getValue("p2").coverUrl)
        }
    }
}
