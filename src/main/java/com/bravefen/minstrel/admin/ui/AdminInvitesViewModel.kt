package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.admin.data.AdminInvitesRepository
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.models.Invite
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for the admin invites screen.
 *
 * - Loads the invite list on init, and again on reconnect if the last load failed.
 * - Surfaces a fresh invite as a one-shot [created] event.
 * - Optimistically removes a revoked invite from [state] so the row drops
 *   off immediately; on server error the list is refetched to recover.
 */
@HiltViewModel
internal class AdminInvitesViewModel @Inject constructor(
    private val repository: AdminInvitesRepository,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val _state = MutableStateFlow(AdminInvitesUiState())
    val state: StateFlow<AdminInvitesUiState> = _state.asStateFlow()

    /**
     * Buffered so trySend in generate doesn't fail while the screen isn't collecting; each invite
     * is delivered once, to one collector.
     */
    private val createdChannel = Channel<Invite>(Channel.BUFFERED)

    /** One-shot signal: a fresh invite was just generated. */
    val created: Flow<Invite> = createdChannel.receiveAsFlow()

    init {
        refresh()
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Only reloads when a message is showing. A failed generate also sets it, so a
                // recovery refetches then too.
                if (_state.value.message != null) refresh()
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Clearing the message here means the recovery check reacts only to the latest
            // attempt's failure.
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { repository.list() }
                .onSuccess { invites ->
                    _state.update { it.copy(isLoading = false, invites = invites) }
                }
                .onFailure { throwable ->
                    _state.update {
                        // Invites is left as it was, so the last good list stays visible beside
                        // the error.
                        it.copy(isLoading = false, message = ErrorCopy.fromThrowable(throwable))
                    }
                }
        }
    }

    fun generate(note: String?) {
        viewModelScope.launch {
            runCatching { repository.create(note) }
                .onSuccess { invite ->
                    createdChannel.trySend(invite)
                    // Prepend the new invite to the cached list.
                    _state.update {
                        it.copy(invites = listOf(invite) + it.invites)
                    }
                }
                .onFailure { throwable ->
                    _state.update { it.copy(message = ErrorCopy.fromThrowable(throwable)) }
                }
        }
    }

    fun revoke(token: String) {
        // Optimistic drop. If the server errors, refresh to recover the truth.
        val previous = _state.value.invites
        // Filters the list read before the update. On failure the server list replaces it rather
        // than restoring it.
        _state.update { s ->
            s.copy(
                invites = previous.filterNot { it.token == token },
            )
        }
        viewModelScope.launch {
            runCatching { repository.revoke(token) }
                .onFailure { refresh() }
        }
    }
}
