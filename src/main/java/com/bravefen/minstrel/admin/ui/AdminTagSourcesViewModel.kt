/*
 * Keeps the admin tag-source list as one state flow that moves through Loading, Empty, Success or
 * Error. `refresh` reloads the list from the repository. The enable toggle, API-key save and
 * per-row test each change only a Success state, and the first two reload the whole list if their
 * repository call fails. Test outcomes are kept in a map keyed by row id, and every refresh clears
 * that map.
 */
package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravefen.minstrel.admin.data.AdminTagSourcesRepository
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.models.AdminTagSourceRef
import com.bravefen.minstrel.models.TagSourceTestResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminTagSourcesViewModel @Inject constructor(
    private val repository: AdminTagSourcesRepository,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    /**
     * Starts as Loading, so the screen has a state before the first list call returns.
     */
    private val _uiState = MutableStateFlow<AdminTagSourcesUiState>(AdminTagSourcesUiState.Loading)
    val uiState: StateFlow<AdminTagSourcesUiState> = _uiState.asStateFlow()

    init {
        refresh()
        // Auto-reload when the device regains connectivity, scoped to the VM
        // so collection is cancelled automatically in onCleared().
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Only an Error state triggers a reload when connectivity returns, so loaded rows
                // and test results are kept.
                if (_uiState.value is AdminTagSourcesUiState.Error) {
                    refresh()
                }
            }
        }
    }

    /**
     * Returns the Job so callers can wait on it. Every load sets Loading first and then builds
     * Success with an empty test map, so earlier test outcomes are dropped.
     */
    fun refresh(): Job = viewModelScope.launch {
        _uiState.value = AdminTagSourcesUiState.Loading
        _uiState.value = try {
            val providers = repository.list()
            if (providers.isEmpty()) {
                AdminTagSourcesUiState.Empty
            } else {
                AdminTagSourcesUiState.Success(providers = providers, testResults = emptyMap())
            }
        } catch (t: Throwable) {
            AdminTagSourcesUiState.Error(ErrorCopy.fromThrowable(t))
        }
    }

    /** Flips the row's enabled state optimistically and persists. */
    fun setEnabled(id: String, enabled: Boolean) {
        // Does nothing unless a list is shown. With rows a and b, where b is disabled,
        // setEnabled("b", true) shows b enabled before the server answers.
        val current = _uiState.value as? AdminTagSourcesUiState.Success ?: return
        val optimistic = current.providers.map {
            if (it.id == id) it.copy(enabled = enabled) else it
        }
        _uiState.value = current.copy(providers = optimistic)
        viewModelScope.launch {
            try {
                repository.setEnabled(id, enabled)
            } catch (_: Throwable) {
                // Revert by reloading — the server is the source of truth.
                refresh()
            }
        }
    }

    /** Persists a key and replaces the row with the ref the server returns. */
    fun saveApiKey(id: String, apiKey: String) {
        viewModelScope.launch {
            try {
                val updated = repository.setApiKey(id, apiKey)
                // The row is replaced only after a successful save; a failure reloads the whole
                // list instead.
                replaceProvider(updated)
            } catch (_: Throwable) {
                refresh()
            }
        }
    }

    /** Run a test call for one row and record the per-row result. */
    fun test(id: String) {
        viewModelScope.launch {
            val result = try {
                repository.test(id)
            } catch (t: Throwable) {
                TagSourceTestResult(ok = false, error = ErrorCopy.fromThrowable(t))
            }
            // The state is read after the call finishes, so a refresh that ran meanwhile decides
            // the outcome: a result is dropped unless the state is Success.
            val current = _uiState.value as? AdminTagSourcesUiState.Success ?: return@launch
            // The new pair replaces any earlier result for the same id, so testing "x" twice keeps
            // only the second result.
            _uiState.value = current.copy(testResults = current.testResults + (id to result))
        }
    }

    private fun replaceProvider(updated: AdminTagSourceRef) {
        // Rows are matched by id; if no id matches, the list stays as it was.
        val current = _uiState.value as? AdminTagSourcesUiState.Success ?: return
        _uiState.value = current.copy(
            providers = current.providers.map { if (it.id == updated.id) updated else it },
        )
    }
}
