package com.bravefen.minstrel.likes.data

import com.bravefen.minstrel.api.endpoints.LikesApi
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.cache.db.entities.CachedLikeEntity
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.create

/**
 * Owns the liked-set cache. A toggle flips the local row first and then
 * calls the server; if that call fails, the toggle is queued in the
 * mutation queue for replay.
 */
@Singleton
class LikesRepository @Inject constructor(
    private val likeDao: CachedLikeDao,
    private val albumDao: CachedAlbumDao,
    private val artistDao: CachedArtistDao,
    private val trackDao: CachedTrackDao,
    private val mutationQueue: MutationQueue,
    private val authController: AuthController,
    private val scope: CoroutineScope,
    retrofit: Retrofit,
) {
    private val api: LikesApi = retrofit.create()

    /**
     * When the signed-in user changes, drop every liked-ids row that belongs
     * to the PREVIOUS user_id so a new session doesn't show stale likes.
     *
     * `previousId` starts out null, so nothing is wiped until a user has been
     * seen. Any later change away from a non-null id (A → B or A → null)
     * wipes A's rows.
     */
    init {
        scope.launch {
            var previousId: String? = null
            authController.currentUser.collect { user ->
                val newId = user?.id
                val prev = previousId
                // Repeated emissions of the same id do not wipe anything.
                if (prev != null && prev != newId) {
                    likeDao.clearForUser(prev)
                }
                previousId = newId
            }
        }
    }

    /**
     * Read on every access, so each observe* flow is bound to the user signed in when it was
     * created and does not follow a later sign-in or sign-out.
     */
    private val userId: String
        get() = authController.currentUser.value?.id ?: ANONYMOUS_USER_ID

    // ── Liked library flows ──

    fun observeLikedArtists(): Flow<List<ArtistRef>> =
        likeDao.observeLikedIdsOfType(userId, ENTITY_ARTIST).map { ids ->
            ids.mapNotNull { artistDao.getById(it)?.toDomain() }
        }

    /**
     * Same as tracks: ids with no cached album are dropped.
     */
    fun observeLikedAlbums(): Flow<List<AlbumRef>> =
        likeDao.observeLikedIdsOfType(userId, ENTITY_ALBUM).map { ids ->
            ids.mapNotNull { albumDao.getById(it)?.toDomain() }
        }

    fun observeLikedTracks(): Flow<List<TrackRef>> =
        likeDao.observeLikedIdsOfType(userId, ENTITY_TRACK).map { ids ->
            // Keeps the order of the ids; ids without a cached track are dropped.
            ids.mapNotNull { id -> trackDao.getById(id)?.toDomain() }
        }

    // ── Per-entity observers ──

    fun observeIsLiked(entityType: String, entityId: String): Flow<Boolean> =
        likeDao.observeIsLiked(userId, entityType, entityId)

    /**
     * Reactive set of liked track IDs.
     */
    fun observeLikedTrackIds(): Flow<Set<String>> =
        likeDao.observeLikedIdsOfType(userId, ENTITY_TRACK).map { it.toSet() }

    /**
     * One-shot snapshot of the liked track IDs.
     */
    suspend fun likedTrackIds(): Set<String> =
        likeDao.observeLikedIdsOfType(userId, ENTITY_TRACK).first().toSet()

    // ── Toggle flow ──

    /**
     * Optimistic toggle: flip the cache row immediately, then attempt the
     * HTTP call. If it fails, enqueue a durable mutation for replay. Desired
     * state is authoritative — if the caller says "like", we set the row to
     * liked regardless of prior state.
     *
     * Returns `true` when both the local flip and the HTTP call succeeded,
     * `false` when only the local flip happened and the toggle was queued.
     */
    suspend fun toggleLike(entityType: String, entityId: String, desiredState: Boolean): Boolean {
        // Captured once so the local write and any queued retry refer to the same user, even if
        // the user changes during the HTTP call.
        val uid = userId
        // An upsert, so liking something that is already liked leaves a single row.
        if (desiredState) {
            likeDao.upsertAll(
                listOf(
                    CachedLikeEntity(
                        userId = uid,
                        entityType = entityType,
                        entityId = entityId,
                    )
                )
            )
        } else {
            likeDao.delete(uid, entityType, entityId)
        }
        // serverPathFor sits outside the try, so an unknown entity type throws here after the
        // local row has already changed, and nothing is queued.
        val path = serverPathFor(entityType)
        return try {
            // The response is ignored; only a thrown call counts as failure.
            if (desiredState) api.like(path, entityId) else api.unlike(path, entityId)
            true
        } catch (_: Throwable) {
            // Enqueue the explicit desired state, consistent with the local
            // optimistic flip.
            mutationQueue.enqueueLikeToggle(entityType, entityId, desiredState)
            false
        }
    }

    /**
     * Fetches the liked ids from the server and replaces the local liked set
     * of the current user with them.
     */
    suspend fun refreshIds() {
        // Taken before the network call, so the rows are stored under the user who was current
        // when the refresh began.
        val uid = userId
        val ids = api.ids()
        val rows = buildList {
            ids.artistIds.forEach { add(CachedLikeEntity(uid, ENTITY_ARTIST, it)) }
            ids.albumIds.forEach { add(CachedLikeEntity(uid, ENTITY_ALBUM, it)) }
            ids.trackIds.forEach { add(CachedLikeEntity(uid, ENTITY_TRACK, it)) }
        }
        // Every existing like of this user is replaced, so empty server lists clear the local set
        // for this user.
        likeDao.replaceAllForUser(uid, rows)
    }

    /**
     * These strings are stored in the entityType column, so changing one leaves existing rows
     * unmatched.
     */
    companion object {
        const val ENTITY_ARTIST = "artist"
        const val ENTITY_ALBUM = "album"
        const val ENTITY_TRACK = "track"

        /**
         * Map our internal entity-type string to the path segment the
         * server expects.
         */
        private fun serverPathFor(entityType: String): String = when (entityType) {
            // For example, liking an album sends the path segment "albums".
            ENTITY_ARTIST -> "artists"
            ENTITY_ALBUM -> "albums"
            ENTITY_TRACK -> "tracks"
            else -> error("Unknown entity type: $entityType")
        }

        // User id that likes are stored under when no user is signed in.
        const val ANONYMOUS_USER_ID = "local"
    }
}
