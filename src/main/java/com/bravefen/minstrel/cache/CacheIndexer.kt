package com.bravefen.minstrel.cache

import com.bravefen.minstrel.cache.db.CacheSource
import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * Watches the player's current track and records every track the user plays
 * in the audio cache index as an incidental entry (source=INCIDENTAL).
 * Tracks already indexed only get their last-played time refreshed.
 *
 * Null-safe (no-op when no track is current).
 */
@Singleton
class CacheIndexer @Inject constructor(
    playerController: PlayerController,
    private val dao: AudioCacheIndexDao,
    private val scope: CoroutineScope,
) {
    init {
        scope.launch {
            playerController.uiState
                .map { it.currentTrack }
                .distinctUntilChanged { a, b -> a?.id == b?.id }
                .collect { ref ->
                    if (ref != null) record(ref)
                }
        }
    }

    suspend fun record(track: TrackRef) {
        val now = Clock.System.now()
        // An existing row is never upserted here, so an entry with another source is not
        // overwritten as INCIDENTAL.
        if (dao.get(track.id) != null) {
            dao.touchLastPlayed(track.id, now)
        } else {
            dao.upsert(
                AudioCacheIndexEntity(
                    trackId = track.id,
                    path = track.streamUrl,
                    sizeBytes = 0,
                    lastPlayedAt = now,
                    source = CacheSource.INCIDENTAL,
                ),
            )
        }
    }
}
