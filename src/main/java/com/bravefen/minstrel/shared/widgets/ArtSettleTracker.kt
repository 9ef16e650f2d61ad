package com.bravefen.minstrel.shared.widgets

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * "Still loading art" signal.
 *
 * A producer calls [begin] when an art request starts loading and [end] when
 * it finishes. A consumer can watch [inFlight] to tell whether any request is
 * still in flight.
 *
 * Counter (not Boolean) so multiple in-flight callers don't fight over a
 * single shared flag — counter goes up on `begin`, down on `end`, and never
 * goes below `0`, so `0` always means "nothing loading".
 */
class ArtSettleTracker {
    private val inFlightInternal = MutableStateFlow(0)
    /** Number of art requests currently loading. 0 means idle. */
    val inFlight: StateFlow<Int> = inFlightInternal.asStateFlow()

    fun begin() {
        // update retries the read-modify-write atomically, so concurrent begin/end calls from
        // different threads never lose a count.
        inFlightInternal.update { it + 1 }
    }

    fun end() {
        // An unmatched end() stops at 0. It can't go negative, which would make a later begin()
        // still read as idle.
        inFlightInternal.update { (it - 1).coerceAtLeast(0) }
    }
}
