/*
 * Turns the user's quarantine list into screen state by combining the repository's observed list
 * with the message of the last failed refresh. A refresh runs on creation, on each event whose
 * kind starts with "quarantine.", and whenever the network recovers. Each run clears the old error
 * before fetching.
 */
package com.bravefen.minstrel.quarantine.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.models.QuarantineRef
import com.bravefen.minstrel.quarantine.data.QuarantineRepository
import com.bravefen.minstrel.shared.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HiddenTabViewModel
    @Inject
    constructor(
        private val repository: QuarantineRepository,
        private val eventsStream: EventsStream,
        networkStatus: NetworkStatusController,
    ) : ViewModel() {
        // Null until a refresh fails, and reset to null when the next refresh starts.
        private val refreshError = MutableStateFlow<String?>(null)

        val uiState: StateFlow<UiState<List<QuarantineRef>>> =
            combine(
                repository.observeMine(),
                refreshError,
            ) { list, error ->
                when {
                    // A non-empty list wins over an error, so items stay shown after a failed
                    // refresh. An empty list shows Error when there is a message, and Empty when
                    // there is none.
                    list.isNotEmpty() -> UiState.Success(list)
                    error != null -> UiState.Error(error)
                    else -> UiState.Empty
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState.Loading)

        init {
            refresh()
            // Refresh whenever a quarantine.* event arrives.
            viewModelScope.launch {
                eventsStream.events
                    .filter { it.kind.startsWith("quarantine.") }
                    .collect { refresh() }
            }
            // Re-fetch when the network recovers.
            viewModelScope.launch {
                networkStatus.recoveries().collect { refresh() }
            }
        }

        // Returns the launched Job so a caller can join or cancel this run.
        fun refresh(): Job =
            viewModelScope.launch {
                refreshError.value = null
                // A thrown exception is turned into a message through ErrorCopy instead of failing
                // the scope.
                runCatching { repository.refresh() }
                    .onFailure { refreshError.value = ErrorCopy.fromThrowable(it) }
            }

        fun unflag(trackId: String) {
            viewModelScope.launch {
                runCatching { repository.unflag(trackId) }
            }
        }
    }
