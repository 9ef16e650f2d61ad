package com.bravefen.minstrel.requests.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.models.RequestRef
import com.bravefen.minstrel.models.RequestStatus
import com.bravefen.minstrel.requests.data.CancelOutcome
import com.bravefen.minstrel.requests.data.RequestsRepository
import com.bravefen.minstrel.shared.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

/**
 * State for the user's own requests list.
 *
 * Polling: while any request is approved, or the list is showing an error,
 * the list is silently re-fetched every [POLL_INTERVAL_MS]. Nothing in flight
 * and no error → nothing is re-fetched on that beat.
 *
 * [init] also starts two long-lived collections in the VM's scope: relevant
 * [eventsStream] events trigger a silent reload, and network recoveries from
 * the [NetworkStatusController] reload the list when it is in the error state.
 */
@HiltViewModel
class RequestsViewModel @Inject constructor(
    private val repository: RequestsRepository,
    private val eventsStream: EventsStream,
    networkStatus: NetworkStatusController,
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState<List<RequestRef>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<RequestRef>>> = _uiState.asStateFlow()

    init {
        refresh()
        viewModelScope.launch {
            eventsStream.events
                .filter { it.kind in RELEVANT_EVENT_KINDS }
                .collect { silentReload() }
        }
        viewModelScope.launch { pollWhileInFlight() }
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                if (_uiState.value is UiState.Error) silentReload()
            }
        }
    }

    fun refresh(): Job = viewModelScope.launch {
        // While Loading, polling sees no in-flight request and, unless in Error, skips its beat.
        _uiState.value = UiState.Loading
        try {
            val requests = repository.listMine()
            _uiState.value = if (requests.isEmpty()) UiState.Empty else UiState.Success(requests)
        } catch (e: Throwable) {
            _uiState.value = UiState.Error(ErrorCopy.fromThrowable(e))
        }
    }

    private suspend fun pollWhileInFlight() {
        while (true) {
            // The first check runs at once, while refresh() has usually left the state at Loading,
            // so the first real poll comes one interval later.
            if (hasInFlightRequest() || _uiState.value is UiState.Error) silentReload()
            // The wait starts after each reload finishes, so beats are 12 s plus fetch time apart.
            delay(POLL_INTERVAL_MS)
        }
    }

    /**
     * Only a Success list can count as in flight; Loading, Empty and Error are false here.
     */
    private fun hasInFlightRequest(): Boolean =
        (_uiState.value as? UiState.Success)?.data
            ?.any { it.status == RequestStatus.APPROVED } == true

    private suspend fun silentReload() {
        try {
            val requests = repository.listMine()
            _uiState.value = if (requests.isEmpty()) UiState.Empty else UiState.Success(requests)
        } catch (_: Throwable) {
            // The last-good list stays on screen; the next poll or event
            // retries quietly (no loading state, no error state).
        }
    }

    /**
     * Cancel request [id]: optimistic removal from [uiState] (back to
     * [UiState.Empty] when it was the last one), then the repository call.
     * When it returns a surviving request and no list is shown, that request
     * becomes the only row. A [CancelOutcome.Synced] outcome, or any failure,
     * re-fetches the list via [refresh].
     */
    fun cancel(id: String) {
        val before = _uiState.value
        // Optimistic removal only applies to a shown list; Loading, Empty or Error states stay as
        // they are until the call returns.
        if (before is UiState.Success) {
            val after = before.data.filterNot { it.id == id }
            _uiState.value = if (after.isEmpty()) UiState.Empty else UiState.Success(after)
        }
        viewModelScope.launch {
            try {
                val (outcome, surviving) = repository.cancel(id)
                // A surviving request is only shown when no list is on screen, e.g. Empty after
                // removing the last row; an existing Success list is kept as is.
                if (surviving != null) {
                    _uiState.update { state ->
                        if (state is UiState.Success) state else UiState.Success(listOf(surviving))
                    }
                }
                // A Synced outcome means the local list may differ from the server's, so the whole
                // list is re-fetched with a visible loading state.
                if (outcome == CancelOutcome.Synced) refresh()
            } catch (_: Throwable) {
                refresh()  // safety net: the cancel may not have landed
            }
        }
    }
}

// Interval between silent re-fetches while a request is in flight or the
// list is in the error state.
private const val POLL_INTERVAL_MS = 12_000L
