/*
 * Checks that LibraryRepository.refreshArtistDetail returns the artist's albums in server order
 * and also caches the artist and its albums for the browse flows.
 */
package com.bravefen.minstrel.library.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.models.ArtistRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryRepositoryTest {

    @Test
    fun artistDetailIsCachedForBrowsingWithItsFirstAlbumByTitleAsCover() = ReposWiring().use { wiring ->
        runBlocking {
            val db = wiring.db
            val repository = LibraryRepository(
                DatabaseModule.provideCachedArtistDao(db), DatabaseModule.provideCachedAlbumDao(db),
                DatabaseModule.provideCachedTrackDao(db), wiring.retrofit,
            )
            wiring.routes["GET /api/artists/r1"] = wiring.ok(
                """{"id":"r1","name":"The Band","sort_name":"Band, The","album_count":2,"albums":[
                  {"id":"a2","title":"Zenith","artist_id":"r1","sort_title":"zenith"},
                  {"id":"a1","title":"Arrival","artist_id":"r1","sort_title":"arrival"}]}""",
            )

            // The detail keeps server order a2, a1. The cached ArtistRef instead gets coverAlbumId
            // a1, because its sort title "arrival" comes before "zenith" even though a2 was listed
            // first.
            val detail = repository.refreshArtistDetail("r1")
            assertEquals(listOf("a2", "a1"), detail.albums.map { it.id })
            assertEquals(
                listOf(ArtistRef("r1", "The Band", "Band, The", coverAlbumId = "a1")),
                repository.observeArtists().first(),
            )
            // The order of this flow is not what is under test, so the ids are sorted before
            // comparing.
            assertEquals(listOf("a1", "a2"), repository.observeAlbumsForArtist("r1").first().map { it.id }.sorted())
        }
    }
}
