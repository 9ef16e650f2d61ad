package com.bravefen.minstrel.shared.widgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.auth.AuthController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Keeps the upstream collection alive for 5 s after the last subscriber leaves, so a short gap
 * such as a configuration change doesn't restart it.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

/**
 * Tiny view-model exposing user-state reads to [AppBarActions]. Splitting this out keeps the
 * widget itself a pure composable while letting it consume injected dependencies via Hilt.
 *
 * Exposing the denormalised `isAdmin` flag rather than the current user object itself
 * keeps callers from depending on the model class just to ask "is this admin?".
 */
@HiltViewModel
class AppBarActionsViewModel @Inject constructor(
    authController: AuthController,
) : ViewModel() {

    /**
     * A signed-out (null) user maps to false. The initial value is also false, so admin-only
     * actions stay hidden until a user confirmed as admin arrives.
     */
    val isAdmin: StateFlow<Boolean> = authController.currentUser
        .map { it?.isAdmin == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), false)
}
