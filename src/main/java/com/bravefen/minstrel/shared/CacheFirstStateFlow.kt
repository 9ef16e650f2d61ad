package com.bravefen.minstrel.shared

import com.bravefen.minstrel.api.ErrorCopy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn

/**
 * The upstream keeps running for 5 seconds after the last subscriber leaves, so a resubscribe
 * within that window reuses the current state instead of restarting the source and showing Loading
 * again.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

/**
 * Turns a cache-first data [Flow] into a [StateFlow] of [UiState].
 *
 * The caller's flow should produce:
 * - [UiState.Loading] when it has no cached value yet,
 * - [UiState.Success] once data (cached or fresh) is available,
 * - [UiState.Empty] when it successfully loads to no data.
 *
 * A failure on the flow becomes [UiState.Error] and is **terminal** (the
 * [catch] emits it and completes, so it does not recover even if the source
 * later emits again).
 */
fun <T> Flow<UiState<T>>.asCacheFirstStateFlow(scope: CoroutineScope): StateFlow<UiState<T>> = this
    .catch { e -> emit(UiState.Error(ErrorCopy.fromThrowable(e))) }
    .stateIn(scope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), UiState.Loading)
