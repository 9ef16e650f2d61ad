@file:JvmName("CoverPrefetcherKt")

package com.bravefen.minstrel.player

/** URL of the track after the current one, or null when there isn't one. */
internal fun PlayerUiState.peekNextCoverUrl(): String? =
    queue.getOrNull(queueIndex + 1)?.coverUrl
