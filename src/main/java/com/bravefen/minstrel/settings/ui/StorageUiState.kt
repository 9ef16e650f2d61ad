package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.cache.audiocache.CacheSettings

/**
 * State rendered by the Storage panel.
 *
 * - [settings] holds the current [CacheSettings].
 * - [usedBytes] is the number of bytes the cache currently uses.
 * - [isSyncing] is true while a sync is running.
 * - [isClearing] is true while the cache is being cleared.
 */
data class StorageUiState(
    val settings: CacheSettings = CacheSettings.DEFAULT,
    val usedBytes: Long = 0L,
    val isSyncing: Boolean = false,
    val isClearing: Boolean = false,
)
