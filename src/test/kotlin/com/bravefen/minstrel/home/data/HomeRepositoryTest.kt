/*
 * Builds HomeRepository on a real cache database, with a MetadataProvider backed by
 * LibraryRepository and a HomeArtistPrewarmer. It checks that the home index keeps the server's
 * order and that each tile's value is filled in from the album or artist behind its id. The index
 * is refreshed once online; after going offline a second refresh fails, yet both shelves still
 * read from the cache.
 */
package com.bravefen.minstrel.home.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.metadata.HomeArtistPrewarmer
import com.bravefen.minstrel.metadata.MetadataProvider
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
class HomeRepositoryTest {

    @Test
    fun theIndexIsCachedInOrderAndItsTilesResolveThroughTheMetadataCache() = ReposWiring().use { wiring ->
        runBlocking {
            val db = wiring.db
            val albums = DatabaseModule.provideCachedAlbumDao(db)
            val artists = DatabaseModule.provideCachedArtistDao(db)
            val tracks = DatabaseModule.provideCachedTrackDao(db)
            val metadata = MetadataProvider(albums, artists, tracks, LibraryRepository(artists, albums, tracks, wiring.retrofit), wiring.scope)
            val repository = HomeRepository(DatabaseModule.provideCachedHomeIndexDao(db), metadata, HomeArtistPrewarmer(metadata), wiring.retrofit)
            // The server lists a2 before a1, and the shelf must keep that order rather than sort
            // by id.
            wiring.routes["GET /api/home/index"] = wiring.ok("""{"recently_added_albums":["a2","a1"],"last_played_artists":["r1"]}""")
            for (id in listOf("a1", "a2")) {
                wiring.routes["GET /api/albums/$id"] = wiring.ok("""{"id":"$id","title":"Album $id","artist_id":"r1"}""")
            }
            wiring.routes["GET /api/artists/r1"] = wiring.ok("""{"id":"r1","name":"The Band"}""")

            repository.refreshIndex()
            // Tiles can appear with a null value and fill in as metadata lookups finish. The test
            // waits up to five seconds for every value before going offline, since the offline
            // reads below can only find what was cached by then.
            withTimeout(5_000) { repository.observeRecentlyAddedAlbums().first { tiles -> tiles.all { it.value != null } } }
            withTimeout(5_000) { repository.observeLastPlayedArtists().first { tiles -> tiles.single().value != null } }
            wiring.goOffline()
            assertTrue(runCatching { repository.refreshIndex() }.isFailure)

            val shelf = repository.observeRecentlyAddedAlbums().first()
            assertEquals(listOf("a2" to "Album a2", "a1" to "Album a1"), shelf.map { it.id to it.value?.title })
            assertEquals("The Band", repository.observeLastPlayedArtists().first().single().value?.name)
            // The index carries no rediscover field, so that shelf comes out empty.
            assertTrue(repository.observeRediscoverArtists().first().isEmpty())
        }
    }
}
