package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.admin.data.AdminRequestsRepository
import com.bravefen.minstrel.admin.data.AdminUsersRepository
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/** Event kinds that should trigger a requests refresh. */
private val RELEVANT_EVENT_KINDS = setOf(
    "request.status_changed",
)

@HiltViewModel
class AdminRequestsViewModel @Inject constructor(
    private val repository: AdminRequestsRepository,
    private val usersRepository: AdminUsersRepository,
    private val eventsStream: EventsStream,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val internal = MutableStateFlow<AdminRequestsUiState>(AdminRequestsUiState.Loading)
    val uiState: StateFlow<AdminRequestsUiState> = internal.asStateFlow()

    init {
        refresh()
        // Refresh on relevant live events so the list stays correct
        // without polling.
        viewModelScope.launch {
            eventsStream.events
                .filter { it.kind in RELEVANT_EVENT_KINDS }
                .collect { refresh() }
        }

        // Connection recovery after an outage retries a failed load.
        // Gated to the error state, and shares `refresh()` with the
        // live-event collector above.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                if (internal.value is AdminRequestsUiState.Error) refresh()
            }
        }
    }

    /** (Re)fetches the pending queue and usernames in parallel. Always sets
     * `Loading` first so a retry happens from `Loading`, not a prior
     * `Error`. The username map's `runCatching` fallback deliberately
     * swallows only the username lookup failure so it can't mask the real
     * queue result; any other failure becomes [AdminRequestsUiState.Error].
     * Doubles as the explicit-refresh entrypoint and the action taken on a
     * relevant `EventsStream` event. */
    fun refresh() = viewModelScope.launch {
        internal.value = AdminRequestsUiState.Loading
        try {
            // coroutineScope ties both lookups together: if repository.list() throws, the username
            // lookup is cancelled and the exception reaches the catch below as Error.
            val (requests, usernames) = coroutineScope {
                val requestsDeferred = async { repository.list() }
                val usernamesDeferred = async {
                    runCatching { usersRepository.list().associate { it.id to it.username } }
                        .getOrDefault(emptyMap())
                }
                requestsDeferred.await() to usernamesDeferred.await()
            }
            internal.value = when {
                requests.isEmpty() -> AdminRequestsUiState.Empty
                else -> AdminRequestsUiState.Success(rows = requests, usernames = usernames)
            }
        } catch (t: Throwable) {
            internal.value = AdminRequestsUiState.Error(ErrorCopy.fromThrowable(t))
        }
    }

    fun approve(id: String) = decide(id) { repository.approve(it) }
    fun reject(id: String) = decide(id) { repository.reject(it) }

    /**
     * Removes the row from the screen before the server answers. This only happens from Success;
     * in any other state the action is sent without changing the UI. If the action fails,
     * refresh() reloads the server's list, so a row that is still pending shows up again.
     */
    private fun decide(id: String, action: suspend (String) -> Unit) {
        val before = internal.value
        if (before is AdminRequestsUiState.Success) {
            val removed = before.rows.filterNot { it.id == id }
            // Removing the last row gives Empty, not a Success with no rows, which matches the
            // rule refresh() uses. An id that isn't in the list leaves the rows as they were.
            internal.value = if (removed.isEmpty()) {
                AdminRequestsUiState.Empty
            } else {
                AdminRequestsUiState.Success(removed, before.usernames)
            }
        }
        viewModelScope.launch {
            try {
                action(id)
            } catch (t: Throwable) {
                // Errors from the action are not shown directly. The reload shows the server's
                // list, or Error if that load also fails.
                refresh()
            }
        }
    }
}
