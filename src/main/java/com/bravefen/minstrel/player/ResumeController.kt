package com.bravefen.minstrel.player

import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao
import com.bravefen.minstrel.cache.db.entities.CachedResumeStateEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Persists the player's queue + index across app kills. Persistence starts as soon as the
 * singleton is created; [restore] re-loads the last saved snapshot.
 */
@Singleton
class ResumeController @Inject constructor(
    private val playerController: PlayerController,
    private val dao: CachedResumeStateDao,
    private val json: Json,
    private val scope: CoroutineScope,
) {
    init {
        scope.launch { observeAndPersist() }
    }

    /**
     * Reads the latest snapshot (if any) and re-loads the queue into [PlayerController]. Callers
     * decide whether to follow with `play()` based on a UI prompt — the controller does not
     * autoplay on its own.
     */
    suspend fun restore() {
        val row = dao.get() ?: return
        val payload = runCatching { json.decodeFromString(ResumePayload.serializer(), row.json) }
            .onFailure {
                Timber.w(it, "ResumeController: dropping unreadable resume state")
                // Clear the row so an unreadable snapshot is not retried on every launch.
                dao.clear()
            }
            .getOrNull()
            ?: return

        // An empty list would make lastIndex -1, so it is rejected here.
        if (payload.tracks.isEmpty()) return
        // The controller may not be connected yet on cold start; wait until it is ready.
        playerController.awaitReady()
        playerController.setQueue(
            tracks = payload.tracks,
            initialIndex = payload.queueIndex.coerceAtLeast(0).coerceAtMost(payload.tracks.lastIndex),
            source = payload.source,
            autoplay = false,
        )
    }

    @Suppress("UnusedFlow")
    private suspend fun observeAndPersist() {
        playerController.uiState
            .drop(1)
            .map { Triple(it.currentTrack?.id, it.queueIndex, it.queue.size) }
            .distinctUntilChanged()
            .collect { persistCurrentSnapshot() }
    }

    private suspend fun persistCurrentSnapshot() {
        val state = playerController.uiState.value
        // An emptied queue removes the snapshot, so the next restore returns early.
        if (state.queue.isEmpty()) {
            dao.clear()
            return
        }
        val payload = ResumePayload(
            tracks = state.queue,
            queueIndex = state.queueIndex.coerceAtLeast(0),
            positionMs = state.positionMs,
        )
        dao.upsert(
            CachedResumeStateEntity(
                json = json.encodeToString(ResumePayload.serializer(), payload)
            )
        )
    }
}
