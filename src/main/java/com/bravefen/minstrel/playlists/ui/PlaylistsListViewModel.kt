/*
 * Backs the playlists list screen: it shows stored playlists as UI state, refreshes them at
 * startup, on playlist events and when connectivity returns, and plays a chosen playlist shuffled.
 * The shown state merges the repository's observed list with the last refresh error, so cached
 * playlists always win over an error. Playback messages reach the screen through a buffered
 * channel.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.playlists.data.playPlaylistShuffled
import com.bravefen.minstrel.shared.asCacheFirstStateFlow
import com.bravefen.minstrel.shared.UiState

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PlaylistsListViewModel
    @Inject
    constructor(
        private val repository: PlaylistsRepository,
        private val player: PlayerController,
        private val eventsStream: EventsStream,
        networkStatus: NetworkStatusController,
    ) : ViewModel() {
        // With receiveAsFlow, each message goes to only one collector; messages sent while nobody
        // collects wait in the buffer.
        private val poolMessages = Channel<String>(Channel.BUFFERED)
        val transientMessages: Flow<String> = poolMessages.receiveAsFlow()

        /**
         * Server reachability — true while the controller reports [ServerHealth.Offline] or
         * [ServerHealth.ServerDown].
         */
        val offline: StateFlow<Boolean> =
            networkStatus.state
                .map { it == ServerHealth.Offline || it == ServerHealth.ServerDown }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

        // Set by refresh() on failure and cleared when the next refresh starts; the
        // error only shows when the cached list is empty.
        private val refreshError = MutableStateFlow<String?>(null)

        // refresh() only touches repository and refreshError, both set before this block; uiState
        // is initialized after it.
        init {
            refresh()
            // Refresh on any playlist.* event.
            viewModelScope.launch {
                // Each matching event launches its own refresh, so a burst of events can run
                // several refreshes at once.
                eventsStream.events
                    .filter { it.kind.startsWith("playlist.") }
                    .collect { refresh() }
            }
            // Refresh whenever connectivity recovers.
            viewModelScope.launch {
                // recoveries() is collected for the ViewModel's whole lifetime, regardless of UI
                // subscribers.
                networkStatus.recoveries().collect { refresh() }
            }
        }

        val uiState: StateFlow<UiState<List<PlaylistRef>>> =
            combine(
                repository.observeAll(),
                refreshError,
            ) { playlists, err ->
                when {
                    // A non-empty list shows as Success even if the latest refresh failed; an
                    // empty list with an error shows Error, and an empty list without one shows
                    // Empty.
                    playlists.isNotEmpty() -> UiState.Success(playlists)
                    err != null -> UiState.Error(err)
                    else -> UiState.Empty
                }
            }
                .asCacheFirstStateFlow(viewModelScope)

        fun refresh(): Job =
            viewModelScope.launch {
                // Clearing first hides an old error during the retry, so an empty list shows Empty
                // until this attempt fails again.
                refreshError.value = null
                runCatching { repository.refreshList() }.onFailure { e ->
                    refreshError.value = ErrorCopy.fromThrowable(e)
                }
            }

        /**
         * Plays the playlist shuffled. Messages reported by [playPlaylistShuffled] are sent to
         * [transientMessages]. Suspends until the launched playback job completes.
         */
        suspend fun playPlaylist(playlist: PlaylistRef) {
            // Playback runs in viewModelScope; cancelling the caller ends join() but not the
            // launched job.
            viewModelScope.launch {
                // trySend does not suspend, and its result is ignored, so a message is dropped if
                // the buffer is full.
                playPlaylistShuffled(playlist, repository, player) { msg ->
                    poolMessages.trySend(msg)
                }
            }.join()
        }
    }
