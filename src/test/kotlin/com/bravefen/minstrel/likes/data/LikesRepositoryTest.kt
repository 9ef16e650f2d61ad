/*
 * Checks that LikesRepository.toggleLike writes the local like at once and reports whether the
 * server took it. Online it returns true and the POST is sent; offline it returns false and a
 * LIKE_TOGGLE mutation is queued instead.
 */
package com.bravefen.minstrel.likes.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.mutations.MutationKind
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LikesRepositoryTest {

    @Test
    fun aToggleFlipsTheLocalLikeAtOnceAndIsQueuedWhileUnreachable() = ReposWiring().use { wiring ->
        runBlocking {
            val db = wiring.db
            val likes = LikesRepository(
                DatabaseModule.provideCachedLikeDao(db), DatabaseModule.provideCachedAlbumDao(db),
                DatabaseModule.provideCachedArtistDao(db), DatabaseModule.provideCachedTrackDao(db),
                wiring.mutationQueue, wiring.authController, wiring.scope, wiring.retrofit,
            )
            wiring.routes["POST /api/likes/albums/a1"] = wiring.ok("")

            // Returns true because the POST reached the ok route.
            assertTrue(likes.toggleLike(LikesRepository.ENTITY_ALBUM, "a1", desiredState = true))
            assertTrue(likes.observeIsLiked(LikesRepository.ENTITY_ALBUM, "a1").first())
            assertTrue(wiring.sent().contains("POST /api/likes/albums/a1"))

            wiring.goOffline()
            // Offline the call returns false, yet the local like already reads true. The queued
            // payload records the entity type, id and target state (desiredState true), not a bare
            // flip.
            assertFalse(likes.toggleLike(LikesRepository.ENTITY_TRACK, "t1", desiredState = true))
            assertTrue(likes.observeIsLiked(LikesRepository.ENTITY_TRACK, "t1").first())
            assertEquals(
                listOf(MutationKind.LIKE_TOGGLE to """{"entityType":"track","entityId":"t1","desiredState":true}"""),
                wiring.queued(),
            )
        }
    }
}
