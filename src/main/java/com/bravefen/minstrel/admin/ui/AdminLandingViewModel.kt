/*
 * Loads the admin landing screen's four headline counts from the request, quarantine, user and
 * tag-source repositories and exposes them as a StateFlow of loading, success or error.
 * Construction starts a load, and each later refresh first resets the state to Loading before
 * fetching again.
 */
package com.bravefen.minstrel.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.admin.data.AdminQuarantineRepository
import com.bravefen.minstrel.admin.data.AdminRequestsRepository
import com.bravefen.minstrel.admin.data.AdminTagSourcesRepository
import com.bravefen.minstrel.admin.data.AdminUsersRepository
import com.bravefen.minstrel.api.ErrorCopy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class AdminLandingViewModel @Inject constructor(
    private val requestsRepo: AdminRequestsRepository,
    private val quarantineRepo: AdminQuarantineRepository,
    private val usersRepo: AdminUsersRepository,
    private val tagSourcesRepo: AdminTagSourcesRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<AdminLandingUiState>(AdminLandingUiState.Loading)
    val uiState: StateFlow<AdminLandingUiState> = _uiState.asStateFlow()

    init { refresh() }

    /**
     * Returns the launched Job so a caller can join or cancel this load.
     */
    fun refresh(): Job =
        viewModelScope.launch {
            _uiState.value = AdminLandingUiState.Loading
            try {
                // The four counts are fetched concurrently.
                val counts = coroutineScope {
                    val req = async { requestsRepo.list().size }
                    val qua = async { quarantineRepo.list().size }
                    val usr = async { usersRepo.list().size }
                    // Only enabled sources are counted, unlike the plain list sizes above.
                    val tag = async { tagSourcesRepo.list().count { it.enabled } }
                    AdminCounts(
                        req.await(),
                        qua.await(),
                        usr.await(),
                        tag.await(),
                    )
                }
                _uiState.value = AdminLandingUiState.Success(counts)
            } catch (e: Throwable) {
                // Cancellation is rethrown so a cleared ViewModel ends quietly instead of showing
                // an error.
                if (e is CancellationException) throw e
                _uiState.value = AdminLandingUiState.Error(ErrorCopy.fromThrowable(e))
            }
        }
}
