package com.bravefen.minstrel.shared

/**
 * Generic screen/data loading state.
 *
 * Reused via `asCacheFirstStateFlow()`, which produces a `StateFlow<UiState<T>>`
 * from a cache-first `Flow<UiState<T>>`.
 *
 * - [Loading]: no cached value yet.
 * - [Success]: data — cached or fresh — is available.
 * - [Empty]: the load succeeded but there is nothing to show.
 * - [Error]: the load failed with a user-facing message.
 *
 * @param T the loaded payload type.
 */
sealed interface UiState<out T> {
    /** No cached value yet — show a loading indicator. */
    data object Loading : UiState<Nothing>

    /** Data (cached or fresh) is available. */
    data class Success<T>(val data: T) : UiState<T>

    /** Loaded successfully but there is nothing to show. */
    data object Empty : UiState<Nothing>

    /** Loading failed; [message] is user-facing (`ErrorCopy`). */
    data class Error(val message: String) : UiState<Nothing>
}
