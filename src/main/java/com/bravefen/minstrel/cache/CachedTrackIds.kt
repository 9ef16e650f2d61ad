package com.bravefen.minstrel.cache

import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.player.PlayerFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Live set of cached media ids, derived from [playerFactory]'s [androidx.media3.datasource.cache.SimpleCache].
 * Re-reads the cache keys whenever the current track id changes.
 */
@Singleton
class CachedTrackIds @Inject constructor(
    playerController: PlayerController,
    private val playerFactory: PlayerFactory,
    scope: CoroutineScope,
) {
    // Bumps when the current track id changes, re-triggering a cache-key read.
    private val refresh = MutableStateFlow(0L)

    /**
     * Any failure reading the cache keys yields an empty set instead of ending the flow, and toSet
     * takes a snapshot rather than exposing the live key collection.
     */
    private fun readKeys(): Set<String> = runCatching { playerFactory.simpleCache.keys.toSet() }.getOrElse { emptySet() }

    /** Cached media ids, re-read when the current track id changes. */
    val ids: StateFlow<Set<String>> = refresh
        .map { readKeys() }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, emptySet())

    init {
        scope.launch {
            // Only changes of the current track id (including to or from null) bump refresh; other
            // uiState updates are filtered out. The first emitted id always bumps once, adding one
            // read after the eager initial one.
            playerController.uiState
                .map { it.currentTrack?.id }
                .distinctUntilChanged()
                .collect { refresh.value = refresh.value + 1 }
        }
    }
}
