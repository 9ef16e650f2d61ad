package com.bravefen.minstrel.player

import com.bravefen.minstrel.connectivity.NetworkStatusController

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Wires [PlayerController.playbackErrorEvents] to the user-facing degradation surfaces:
 * each failure is reported to the server AND feeds a 2s trailing-edge snackbar debounce,
 * so a burst of failures is folded into a single message.
 */
@Singleton
class PlaybackErrorReporter @Inject constructor(
    private val playerController: PlayerController,
    private val repository: PlaybackErrorRepository,
    private val networkStatus: NetworkStatusController,
    private val scope: CoroutineScope,
) {

    /**
     * receiveAsFlow hands each message to only one collector, so several collectors split the
     * summaries between them.
     */
    private val out = Channel<String>(Channel.BUFFERED)

    /** One trailing-edge display string per [DEBOUNCE_MS] window. */
    val messages: Flow<String> = out.receiveAsFlow()

    init {
        scope.launch {
            val pending = mutableListOf<String>()
            var flush: Job? = null
            playerController.playbackErrorEvents.collect { event ->
                // Count every media failure toward the connectivity status.
                networkStatus.reportFailure()
                // Server feedback is independent of snackbar debounce — every failure reports.
                scope.launch { repository.report(event) }

                pending += event.title
                // Each new failure restarts the window, so only the last failure's timer fires.
                // Failures at 0s, 1s and 1.5s give one message at 3.5s.
                flush?.cancel()
                flush = scope.launch {
                    delay(DEBOUNCE_MS)
                    // Nothing pending means nothing to show, so no empty message is sent.
                    if (pending.isEmpty()) return@launch
                    val summary = if (pending.size == 1) {
                        "Couldn't play \"${pending.first()}\" — skipping"
                    } else {
                        "Skipped ${pending.size} unplayable tracks"
                    }
                    // Clear before sending so the next burst counts from zero.
                    pending.clear()
                    // trySend never suspends the flush. If the buffer is full, this summary is
                    // dropped.
                    out.trySend(summary)
                }
            }
        }
    }
}
