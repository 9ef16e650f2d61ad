/*
 * Builds the library screen's state by combining the repository's artist and album streams with
 * the sync controller's last error, and offers two actions: refresh through a sync, and queue a
 * shuffled library for playback.
 */
package com.bravefen.minstrel.library.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.cache.sync.SyncController
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.asCacheFirstStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val repository: LibraryRepository,
    private val syncController: SyncController,
    private val player: PlayerController,
) : ViewModel() {
    /**
     * Combine emits only after each of the three flows has emitted once, then again whenever any
     * of them changes.
     */
    val uiState: StateFlow<UiState<LibraryData>> =
        combine(
            repository.observeArtists(),
            repository.observeAlbums(),
            syncController.lastSyncError,
        ) { artists, albums, error ->
            if (artists.isEmpty() && albums.isEmpty()) {
                // An error only shows when both lists are empty; with 0 artists, 3 albums and an
                // error set, the state is still Success.
                if (error != null) UiState.Error(error) else UiState.Empty
            } else {
                UiState.Success(LibraryData(artists, albums))
            }
        }
            .asCacheFirstStateFlow(viewModelScope)

    /**
     * The launched Job is returned so callers can join or cancel the refresh.
     */
    fun refresh(): Job =
        viewModelScope.launch {
            syncController.syncSafe()
        }

    /**
     * Fetch a shuffled track list and hand the tracks that have a stream URL
     * to the player as the new queue. Failures are silently ignored.
     */
    fun shuffleAll() {
        viewModelScope.launch {
            runCatching {
                val tracks = repository.shuffleLibrary()
                val withStream = tracks.filter { it.streamUrl.isNotEmpty() }
                // If no track has a stream URL, the current queue is left unchanged.
                if (withStream.isNotEmpty()) {
                    player.setQueue(withStream, initialIndex = 0, source = "library_shuffle")
                }
            }
        }
    }
}
