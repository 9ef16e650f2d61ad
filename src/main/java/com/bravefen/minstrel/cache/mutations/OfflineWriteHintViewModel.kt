package com.bravefen.minstrel.cache.mutations

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the hint messages the [MutationQueue] emits when a user write
 * is enqueued, so screens can collect [messages] and show them.
 */
@HiltViewModel
class OfflineWriteHintViewModel @Inject constructor(
    mutationQueue: MutationQueue,
) : ViewModel() {
    /**
     * Passes the queue's flow through unchanged. This view model adds no buffering or replay of
     * its own.
     */
    val messages: Flow<String> = mutationQueue.userEnqueueHints
}
