package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravefen.minstrel.admin.data.AdminQuarantineRepository
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Quarantine queue view model.
 *
 * Optimistic action model:
 *   1. **Immediate**: on user action, the row is removed from
 *      `Success(rows)` synchronously so the list shrinks the instant
 *      you confirm.
 *   2. **Revert**: if the API call fails, we re-fetch via [refresh] —
 *      the row reappears.
 *
 * Live events: any event whose kind starts with `quarantine.` triggers
 * a refresh, since it may flip a row in/out of view.
 */
@HiltViewModel
class AdminQuarantineViewModel @Inject constructor(
    private val repository: AdminQuarantineRepository,
    private val eventsStream: EventsStream,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val _uiState = MutableStateFlow<AdminQuarantineUiState>(AdminQuarantineUiState.Loading)
    val uiState: StateFlow<AdminQuarantineUiState> = _uiState.asStateFlow()

    init {
        refresh()

        viewModelScope.launch {
            eventsStream.events
                .filter { it.kind.startsWith("quarantine.") }
                .collect {
                    refresh()
                }
        }
        // On connectivity recovery, retry the fetch if the last one failed.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                val current = _uiState.value
                // Only an Error state triggers a retry; Success, Empty and an in-flight Loading
                // are left alone.
                if (current is AdminQuarantineUiState.Error) refresh()
            }
        }
    }

    /** Re-fetch the queue from the API. Surfaces the appropriate state. */
    fun refresh(): Job = viewModelScope.launch {
        // Each refresh first shows Loading, so the list is hidden until the fetch settles.
        _uiState.value = AdminQuarantineUiState.Loading
        try {
            val rows = repository.list()
            _uiState.value = if (rows.isEmpty())
                AdminQuarantineUiState.Empty
            else
                AdminQuarantineUiState.Success(rows)
        } catch (e: Throwable) {
            _uiState.value = AdminQuarantineUiState.Error(ErrorCopy.fromThrowable(e))
        }
    }

    fun resolve(trackId: String) = act(trackId) { id -> repository.resolve(id) }
    fun deleteFile(trackId: String) = act(trackId) { id -> repository.deleteFile(id) }
    fun deleteViaLidarr(trackId: String) = act(trackId) { id -> repository.deleteViaLidarr(id) }

    /**
     * Optimistic action wrapper. Removes the row from the
     * `Success(rows)` list immediately, fires the network call in a
     * background coroutine, and re-fetches if the call fails so the
     * row reappears.
     */
    private fun act(trackId: String, action: suspend (String) -> Unit) {
        val current = _uiState.value
        // Only a Success list is pruned; from Loading, Empty or Error the action still runs, with
        // nothing removed first.
        if (current is AdminQuarantineUiState.Success) {
            // Drops every row with this trackId, not just the first; an id absent from the list
            // leaves it unchanged.
            val pruned = current.rows.filterNot { it.trackId == trackId }
            // Pruning the last row yields Empty rather than Success with an empty list, matching
            // what refresh produces.
            _uiState.value = if (pruned.isEmpty())
                AdminQuarantineUiState.Empty
            else
                AdminQuarantineUiState.Success(pruned)
        }
        viewModelScope.launch {
            try {
                // On success nothing is re-fetched; the pruned list stands until the next refresh
                // or quarantine event.
                action(trackId)
            } catch (e: Throwable) {
                // Revert: re-fetch so the row reappears in the UI.
                refresh()
            }
        }
    }
}
