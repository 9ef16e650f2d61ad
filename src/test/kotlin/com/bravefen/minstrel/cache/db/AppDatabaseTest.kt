/*
 * Builds the database through DatabaseModule on the Robolectric application and exercises its sync
 * metadata, playlist, playlist-track and audio index DAOs. JUnit creates a new instance for each
 * test, so each test gets its own database, and close runs after it. The playlist test connects
 * three DAOs: playlist rows, their track positions, and the audio index that observeCachedCounts
 * joins against.
 */
package com.bravefen.minstrel.cache.db

import com.bravefen.minstrel.cache.db.dao.PlaylistCachedCount
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity
import com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity
import com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity
import com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The database as DatabaseModule builds it, used the way SyncController and PlaylistsRepository use it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    /**
     * This is built in a field, so a new database is made for each test method.
     */
    private val db = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun syncCursorIsStoredAndResetOnTheSingleRow() = runBlocking {
        val dao = DatabaseModule.provideSyncMetadataDao(db)
        // An empty table returns null, not a default row.
        assertNull(dao.get())

        // A fixed instant lets the row read back compare equal.
        val at = Instant.fromEpochMilliseconds(1_700_000_000_000)
        // id 0 is the single metadata row, so the second upsert replaces it rather than adding a
        // row.
        dao.upsert(SyncMetadataEntity(id = 0, cursor = 42L, lastSyncAt = at))
        assertEquals(SyncMetadataEntity(0, 42L, at), dao.get())

        // The reset state is cursor 0 with no sync time.
        dao.upsert(SyncMetadataEntity(id = 0, cursor = 0L, lastSyncAt = null))
        assertEquals(SyncMetadataEntity(0, 0L, null), dao.get())
    }

    @Test
    fun playlistListIsReplacedAndCountsOnlyTracksWithCachedAudio() = runBlocking {
        val playlists = DatabaseModule.provideCachedPlaylistDao(db)
        val playlistTracks = DatabaseModule.provideCachedPlaylistTrackDao(db)
        val audio = DatabaseModule.provideAudioCacheIndexDao(db)
        fun row(id: String, variant: String? = null) =
            CachedPlaylistEntity(id = id, userId = "u1", name = id, trackCount = 2, systemVariant = variant)

        // Three rows under u1: the user playlists "a" and "b", and "mix", which has a
        // systemVariant.
        playlists.replaceList("u1", listOf("a", "b"), listOf(row("a"), row("b"), row("mix", "daily")))
        // A refresh in which "b" is gone prunes it; the system row survives because it is passed again.
        playlists.replaceList("u1", listOf("a"), listOf(row("a"), row("mix", "daily")))
        // observeAll returns both kinds of playlist.
        assertEquals(listOf("a", "mix"), playlists.observeAll().first().map { it.id })
        // Only rows without a systemVariant count as user playlists.
        assertEquals(listOf("a"), playlists.observeUserPlaylists().first().map { it.id })
        assertEquals(listOf("mix"), playlists.observeSystemPlaylists().first().map { it.id })

        playlistTracks.replacePlaylistTracks("a", listOf(CachedPlaylistTrackEntity("a", "t1", 0), CachedPlaylistTrackEntity("a", "t2", 1)))
        // With no audio cached, "a" gets no row at all rather than a count of 0.
        assertEquals(emptyList<PlaylistCachedCount>(), playlists.observeCachedCounts().first())
        audio.upsert(AudioCacheIndexEntity(trackId = "t1", path = "/c/t1", sizeBytes = 10, source = CacheSource.MANUAL))
        // Audio for a track that is in no playlist adds nothing to any count.
        audio.upsert(AudioCacheIndexEntity(trackId = "other", path = "/c/o", sizeBytes = 10, source = CacheSource.MANUAL))
        // One of a's two tracks is cached, so its count is 1.
        assertEquals(listOf(PlaylistCachedCount("a", 1)), playlists.observeCachedCounts().first())
        audio.upsert(AudioCacheIndexEntity(trackId = "t2", path = "/c/t2", sizeBytes = 10, source = CacheSource.AUTO_PLAYLIST))
        // The source makes no difference: AUTO_PLAYLIST counts the same as MANUAL, which brings
        // "a" to 2.
        assertEquals(listOf(PlaylistCachedCount("a", 2)), playlists.observeCachedCounts().first())
    }
}
