package com.bravefen.minstrel.player

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Warms the Coil image cache with the next track's cover, so that when the
 * queue advances the artwork is already cached.
 *
 * Stateful (it keeps a [distinctUntilChanged]); should be constructed once.
 */
@Singleton
class CoverPrefetcher @Inject constructor(
    @ApplicationContext private val context: Context,
    private val playerController: PlayerController,
    private val scope: CoroutineScope,
) {
    init {
        // Collection starts on construction and lasts as long as the injected scope; nothing stops
        // it here.
        scope.launch {
            // A missing or empty next cover sends no request. The last URL stays remembered, so
            // the same cover reappearing after a gap is not fetched again.
            playerController.uiState
                .mapNotNull { it.peekNextCoverUrl() }
                .filter { it.isNotEmpty() }
                // Skips the enqueue for an unchanged URL on every state
                // emit within a track.
                .distinctUntilChanged()
                .collect(::prefetch)
        }
    }

    private fun prefetch(url: String) {
        // enqueue() warms SingletonImageLoader's cache for this URL.
        val warm = ImageRequest.Builder(context)
            .data(url)
            .build()
        // The request result is discarded; only the cache fill matters.
        SingletonImageLoader.get(context).enqueue(warm)
    }
}
