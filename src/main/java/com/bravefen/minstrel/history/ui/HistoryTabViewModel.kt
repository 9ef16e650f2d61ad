package com.bravefen.minstrel.history.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.history.data.HistoryEntry
import com.bravefen.minstrel.history.data.HistoryRepository
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.shared.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Renders the observed history immediately and fires one [refresh] on
 * init. Re-fetches on connectivity recovery so the tab doesn't stay stale
 * after the device comes back online.
 */
@HiltViewModel
class HistoryTabViewModel @Inject constructor(
    private val repository: HistoryRepository,
    private val player: PlayerController,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    /**
     * The latest `refresh()` failure. It becomes [UiState.Error] only when
     * there is no page to show; an existing page keeps rendering instead of
     * being wiped.
     */
    private val refreshError = MutableStateFlow<String?>(null)

    /**
     * The upstream stays alive for 5 s after the last collector leaves, so a quick resubscribe
     * reuses it.
     */
    val uiState: StateFlow<UiState<List<HistoryEntry>>> = repository.observeHistory()
        .combine(refreshError) { page, error ->
            when {
                // Branch order matters: any non-null page wins over an error, so a failed refresh
                // never hides entries already shown.
                page != null && page.entries.isNotEmpty() -> UiState.Success(page.entries)
                // A page with no entries shows as Empty even when the last refresh failed.
                page != null -> UiState.Empty
                // An error surfaces only while no page has been observed; otherwise this stays
                // Loading.
                error != null -> UiState.Error(error)
                else -> UiState.Loading
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState.Loading)

    init {
        refresh()
        viewModelScope.launch {
            // Re-fetch whenever connectivity recovers, so a fetch that failed
            // while offline gets retried without another caller noticing.
            networkStatus.recoveries().collect { refresh() }
        }
    }

    /** Re-fetches history; safe to call any time — a failed attempt is
     *  recorded in [refreshError] rather than thrown past this call.
     *
     *  Returns the launched [Job] so callers can wait for completion;
     *  fire-and-forget callers are unaffected. */
    fun refresh(): Job = viewModelScope.launch {
        // Cleared first so a retry with no page falls back to Loading, and a success leaves no
        // stale error.
        refreshError.value = null
        runCatching { repository.refresh() }
            .onFailure { refreshError.value = ErrorCopy.fromThrowable(it) }
    }

    /** Plays a single history track; tracks without a stream URL are ignored. */
    fun playTrack(track: TrackRef) {
        // Returning here leaves the current queue untouched.
        if (track.streamUrl.isEmpty()) return
        player.setQueue(listOf(track), initialIndex = 0, source = "history")
    }
}
