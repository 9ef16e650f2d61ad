package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.admin.data.AdminUsersRepository
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.models.AdminUserRef
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Owns the list of users as the canonical state, mutates it optimistically
 * on the toggle and delete paths, and reconciles against the server via
 * [refresh] whenever an action fails.
 */
@HiltViewModel
class AdminUsersViewModel @Inject constructor(
    private val repository: AdminUsersRepository,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val internal = MutableStateFlow<AdminUsersUiState>(AdminUsersUiState.Loading)
    val uiState: StateFlow<AdminUsersUiState> = internal.asStateFlow()

    init {
        refresh()

        // Re-fetch when the network recovers, but only if the last load failed.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Recoveries during Loading or Success are ignored, which avoids re-fetching a
                // list that is already loaded or loading.
                if (internal.value is AdminUsersUiState.Error) {
                    refresh()
                }
            }
        }
    }

    /** Re-fetch the whole list. */
    fun refresh(): Job = viewModelScope.launch {
        // Loading hides the current list until the fetch finishes.
        internal.value = AdminUsersUiState.Loading
        try {
            val users = repository.list()
            // An empty list maps to Empty so that Success always holds at least one user.
            internal.value = if (users.isEmpty()) AdminUsersUiState.Empty else AdminUsersUiState.Success(users)
        } catch (e: Throwable) {
            internal.value = AdminUsersUiState.Error(ErrorCopy.fromThrowable(e))
        }
    }

    fun setAdmin(id: String, isAdmin: Boolean) {
        patch(id, mutate = { it.copy(isAdmin = isAdmin) }) { repository.setAdmin(it, isAdmin) }
    }

    fun setAutoApprove(id: String, autoApprove: Boolean) {
        patch(id, mutate = { it.copy(autoApproveRequests = autoApprove) }) { repository.setAutoApprove(it, autoApprove) }
    }

    /** Fire-and-forget; a failure is surfaced as the error state. */
    fun resetPassword(id: String, newPassword: String) {
        viewModelScope.launch {
            runCatching { repository.resetPassword(id, newPassword) }
                .onFailure { e -> internal.value = AdminUsersUiState.Error(ErrorCopy.fromThrowable(e)) }
        }
    }

    /**
     * Removes the row optimistically. On failure, falls back to [refresh] so
     * the user sees the real state.
     */
    fun delete(id: String) {
        val current = internal.value
        if (current is AdminUsersUiState.Success) {
            val filtered = current.users.filterNot { it.id == id }
            // Removing the last row yields Empty, never Success with an empty list, matching what
            // refresh produces.
            internal.value = if (filtered.isEmpty()) AdminUsersUiState.Empty else AdminUsersUiState.Success(filtered)
        }
        viewModelScope.launch {
            try {
                repository.delete(id)
            } catch (e: Throwable) {
                refresh()
            }
        }
    }

    /** Apply a local mutation, run the repo call, refresh on failure. */
    private fun patch(id: String, mutate: (AdminUserRef) -> AdminUserRef, action: suspend (String) -> Unit) {
        val current = internal.value
        // The local change applies only while a list is shown; in Loading, Empty or Error the
        // repository call still runs, but nothing changes on screen until a later refresh.
        if (current is AdminUsersUiState.Success) {
            internal.value = AdminUsersUiState.Success(
                current.users.map { if (it.id == id) mutate(it) else it },
            )
        }
        viewModelScope.launch {
            // Any failure reloads the whole list from the server, which replaces the optimistic
            // row with whatever the server holds.
            try { action(id) } catch (e: Throwable) { refresh() }
        }
    }
}
