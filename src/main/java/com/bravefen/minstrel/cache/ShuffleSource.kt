package com.bravefen.minstrel.cache

import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerFactory
import javax.inject.Inject
import javax.inject.Singleton

/** Upper bound on a shuffle pool. */
private const val POOL_LIMIT = 100

/**
 * Builds the track pools behind the "shuffle recently played" and "shuffle liked" buttons.
 *
 * "Recently played" is the set of tracks whose audio is resident in the cache, ordered by
 * recency.
 *
 * "Liked" is the set of liked track ids, intersected with what's actually cached.
 */
@Singleton
class ShuffleSource @Inject constructor(
    private val cacheIndexDao: AudioCacheIndexDao,
    private val trackDao: CachedTrackDao,
    private val likes: LikesRepository,
    private val playerFactory: PlayerFactory,
) {
    suspend fun recentlyPlayed(limit: Int = POOL_LIMIT): List<TrackRef> {
        val ids = residentIdsByRecency()
        // Trimming after materializing means ids with no track row don't use up slots, so the pool
        // stays full up to limit when enough tracks exist.
        return materialize(ids).take(limit)
    }

    suspend fun liked(limit: Int = POOL_LIMIT): List<TrackRef> {
        val liked = likes.likedTrackIds()
        val ids = residentIdsByRecency().filter { it in liked }
        return materialize(ids).take(limit)
    }

    /**
     * Track ids from the audio cache index, ordered by recency, keeping only those whose key is
     * present in the player's SimpleCache. If the cache keys can't be read, nothing is kept.
     */
    private suspend fun residentIdsByRecency(): List<String> {
        val verified = try {
            // Any failure reading the cache keys, including a released or unreadable cache, yields
            // an empty set, so both pools come back empty rather than throwing.
            playerFactory.simpleCache.keys.toSet()
        } catch (_: Throwable) {
            emptySet()
        }
        return cacheIndexDao.trackIdsByRecency().filter { it in verified }
    }

    /** Loads the tracks for [orderedIds], keeping the given order and skipping unknown ids. */
    private suspend fun materialize(orderedIds: List<String>): List<TrackRef> {
        // Skips the query when nothing is resident.
        if (orderedIds.isEmpty()) return emptyList()
        // Rows are looked up by id, so the query's row order doesn't matter.
        val byId = trackDao.getByIds(orderedIds).associateBy { it.id }
        return orderedIds.mapNotNull { byId[it]?.toDomain()?.copy(isStub = false) }
    }
}
