package com.bravefen.minstrel.player

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.shared.resolveServerUrl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

/**
 * Pre-downloads upcoming tracks into the [PlayerFactory.simpleCache].
 *
 * Window: the prefetch depth is read from `AuthStore.cacheSettings.prefetchWindow`.
 * A window of 0 disables pre-fetch entirely; `N` warms the next N tracks after
 * the current one.
 *
 * Triggers: combines four signals and reconciles whenever any of them changes —
 *   1. queue contents (track ids and stream URLs) from [PlayerController.uiState]
 *   2. queue index from [PlayerController.uiState]
 *   3. prefetch window from [AuthStore.cacheSettings]
 *   4. the playing flag from [PlayerController.uiState]
 * New downloads are only started while playing.
 *
 * Deduping: a [Mutex]-protected map tracks active prefetch jobs by track id.
 * Each reconcile cancels out-of-window jobs and skips in-window ones already
 * running. Per-track work goes through [CacheWriter], reading via a
 * [CacheDataSource] backed by an OkHttp upstream.
 */
@Singleton
class AudioPrefetcher @Inject constructor(
    private val scope: CoroutineScope,
    private val playerController: PlayerController,
    private val playerFactory: PlayerFactory,
    private val authStore: AuthStore,
    private val okHttpClient: OkHttpClient,
) {
    private val cacheDataSourceFactory: CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(playerFactory.simpleCache)
            .setUpstreamDataSourceFactory(OkHttpDataSource.Factory(okHttpClient))

    /**
     * Guards activeJobs, which is a plain map touched from reconcile and from IO-dispatched jobs.
     */
    private val mutex = Mutex()

    /** trackId → in-flight prefetch job. Removed when it completes or is cancelled. */
    private val activeJobs = mutableMapOf<String, Job>()

    private data class ReconcileInput(
        val queue: List<Pair<String, String>>, // (trackId to streamUrl)
        val index: Int,
        val window: Int,
        val isPlaying: Boolean,
    )

    init {
        scope.launch {
            val queueFlow = playerController.uiState
                .map { ui -> ui.queue.map { it.id to it.streamUrl } }
            val indexFlow = playerController.uiState.map { it.queueIndex }
            val windowFlow = authStore.cacheSettings.map { it.prefetchWindow }
            val isPlayingFlow = playerController.uiState.map { it.isPlaying }

            // One uiState change can pass through several of these mapped flows and emit more than
            // once. The data-class equality in distinctUntilChanged drops identical inputs, so
            // reconcile runs only on real changes.
            combine(queueFlow, indexFlow, windowFlow, isPlayingFlow) { queue, index, window, isPlaying ->
                ReconcileInput(queue, index, window, isPlaying)
            }
                .distinctUntilChanged()
                .collect { input ->
                    reconcile(
                        queue = input.queue,
                        index = input.index,
                        window = input.window,
                        isPlaying = input.isPlaying,
                    )
                }
        }
    }

    private suspend fun reconcile(
        queue: List<Pair<String, String>>,
        index: Int,
        window: Int,
        isPlaying: Boolean,
    ) {
        mutex.withLock {
            val targets = computeTargets(queue, index, window)

            // An empty target list cancels everything, even while paused.
            if (targets.isEmpty()) {
                // Nothing to prefetch (end of queue, empty queue, or window = 0).
                // Cancel any in-flight work and bail.
                cancelAllLocked()
                return
            }

            val targetIds = targets.mapTo(mutableSetOf()) { it.first }
            // Out-of-window jobs are cancelled even while paused. Only new starts depend on
            // playing, so in-window jobs keep running after a pause.
            cancelOutOfWindowLocked(targetIds)
            if (isPlaying) {
                startInWindowLocked(targets)
            }
        }
    }

    /**
     * Up to [window] tracks starting at `index + 1`. Empty if prefetch is
     * disabled (window = 0), there's no queue, `index` is negative, or `index`
     * is already the last track. Clamped to [queue.size - 1] so we never index
     * out of bounds.
     */
    private fun computeTargets(
        queue: List<Pair<String, String>>,
        index: Int,
        window: Int,
    ): List<Pair<String, String>> {
        // A negative index, an empty queue or a window of zero or less yields no targets.
        if (index < 0 || queue.isEmpty() || window <= 0) return emptyList()
        val start = index + 1
        if (start > queue.lastIndex) return emptyList()
        // The last target is capped at the queue's last index. For example, index 2, window 3 and
        // a queue of 4 give start 3 and end 3, so one track.
        val end = minOf(index + window, queue.lastIndex)
        // The end bound of subList is exclusive, hence end + 1.
        return queue.subList(start, end + 1)
    }

    private fun cancelOutOfWindowLocked(targetIds: Set<String>) {
        val stale = activeJobs.filterKeys { it !in targetIds }
        stale.values.forEach(Job::cancel)
        stale.keys.forEach(activeJobs::remove)
    }

    private fun startInWindowLocked(targets: List<Pair<String, String>>) {
        targets.forEach { (trackId, streamUrl) ->
            if (trackId in activeJobs) return@forEach
            // Blank URLs are skipped without a map entry, so every reconcile checks them again.
            if (streamUrl.isBlank()) return@forEach
            val job = scope.launch(Dispatchers.IO) {
                runCatching { prefetchOne(trackId, streamUrl) }
                // Free the map slot once the prefetch is over, whether or not
                // it succeeded.
                mutex.withLock {
                    if (activeJobs[trackId] === coroutineContext[Job]) activeJobs.remove(trackId)
                }
            }
            // The job is recorded after launch, but the caller still holds the mutex. Because
            // Mutex is not reentrant, the job's own removal waits until this entry exists.
            activeJobs[trackId] = job
        }
    }

    private fun cancelAllLocked() {
        activeJobs.values.forEach(Job::cancel)
        activeJobs.clear()
    }

    private suspend fun prefetchOne(trackId: String, streamUrl: String) {
        // If resolving returns null, the stream URL is used as given.
        val absoluteUrl = resolveServerUrl(streamUrl) ?: streamUrl
        // The cache key is the track id.
        val dataSpec = DataSpec.Builder()
            .setUri(Uri.parse(absoluteUrl))
            .setKey(trackId)
            .build()
        // CacheWriter.cache() blocks until the resource is fully cached or it throws.
        val writer = CacheWriter(
            cacheDataSourceFactory.createDataSource(),
            dataSpec,
            /* temporaryBuffer = */ null,
            /* progressListener = */ null,
        )
        coroutineScope {
            val cancelWatcher = launch(start = CoroutineStart.UNDISPATCHED) {
                try {
                    awaitCancellation()
                } finally {
                    writer.cancel()
                }
            }
            try {
                writer.cache()
            } finally {
                cancelWatcher.cancel()
            }
        }
    }
}
