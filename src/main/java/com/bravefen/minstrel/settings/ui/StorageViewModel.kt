/*
 * Backs a storage settings screen by mirroring the cache settings from authStore into one
 * StorageUiState flow and writing each change back through authStore. It also runs sync and
 * cache-clearing jobs on viewModelScope. The isSyncing and isClearing flags in state stop a second
 * job of the same kind from starting. usedBytes is read once at creation and again after each
 * clear.
 */
package com.bravefen.minstrel.settings.ui

import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.sync.SyncController
import com.bravefen.minstrel.player.PlayerFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel

@HiltViewModel
class StorageViewModel @Inject constructor(
    private val authStore: AuthStore,
    private val playerFactory: PlayerFactory,
    private val syncController: SyncController,
) : ViewModel() {

    private val _state = MutableStateFlow(StorageUiState())
    val state: StateFlow<StorageUiState> = _state.asStateFlow()

    /**
     * The collector lives as long as viewModelScope, so settings written by the setters below
     * reach state only through here, not by updating _state directly.
     */
    init {
        viewModelScope.launch {
            authStore.cacheSettings.collect { settings ->
                _state.update { it.copy(settings = settings) }
            }
        }
        refreshUsage()
    }

    fun setLikedCapBytes(bytes: Long) {
        // Each setter copies the whole current settings object with one field changed, so all
        // other fields keep their stored values.
        val current = authStore.cacheSettings.value
        authStore.setCacheSettings(current.copy(likedCapBytes = bytes))
    }

    fun setRollingCapBytes(bytes: Long) {
        val current = authStore.cacheSettings.value
        authStore.setCacheSettings(current.copy(rollingCapBytes = bytes))
    }

    fun setPrefetchWindow(n: Int) {
        // For example, 0 becomes 1 and 25 becomes 10, while values from 1 to 10 pass unchanged.
        val clamped = n.coerceIn(1, MAX_PREFETCH_WINDOW)
        val current = authStore.cacheSettings.value
        authStore.setCacheSettings(current.copy(prefetchWindow = clamped))
    }

    fun setCacheLikedTracks(on: Boolean) {
        val current = authStore.cacheSettings.value
        authStore.setCacheSettings(current.copy(cacheLikedTracks = on))
    }

    fun syncNow() {
        // Returns early while a sync is marked in progress, so repeated taps start no second job.
        if (_state.value.isSyncing) return
        viewModelScope.launch {
            _state.update { it.copy(isSyncing = true) }
            try {
                syncController.syncSafe()
            } finally {
                // Because this is in finally, the flag clears even if the sync throws or the
                // coroutine is cancelled.
                _state.update { it.copy(isSyncing = false) }
            }
        }
    }

    fun clearCache() {
        if (_state.value.isClearing) return
        viewModelScope.launch {
            _state.update { it.copy(isClearing = true) }
            try {
                withContext(Dispatchers.IO) {
                    // SimpleCache.keys is a Media3 API; calling .toList() snapshots the key set
                    // before we start removing so the iteration isn't affected by removals.
                    val cache = playerFactory.simpleCache
                    cache.keys.toList().forEach { key ->
                        // Guard each call so a single bad key doesn't abort the whole sweep.
                        runCatching { cache.removeResource(key) }
                    }
                }
                // refreshUsage launches its own coroutine, so isClearing may be reset before the
                // new usedBytes value arrives.
                refreshUsage()
            } finally {
                _state.update { it.copy(isClearing = false) }
            }
        }
    }

    private fun refreshUsage() {
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // If reading cacheSpace fails, usage is reported as 0 bytes instead of failing the
                // coroutine.
                runCatching { playerFactory.simpleCache.cacheSpace }.getOrDefault(0L)
            }
            _state.update { it.copy(usedBytes = bytes) }
        }
    }

    companion object {
        private const val MAX_PREFETCH_WINDOW = 10
    }
}
