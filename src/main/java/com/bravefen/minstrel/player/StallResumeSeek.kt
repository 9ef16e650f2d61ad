package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Seeks to the resume point exposed by [RemoteStallWatchdog.Decision.Resume]. */
internal class StallResumeSeek(
    private val active: ActiveUpnp,
    private val decision: RemoteStallWatchdog.Decision,
) {
    suspend operator fun invoke() {
        // Precondition: decision must be Resume; any other variant throws ClassCastException.
        active.avTransport.seek((decision as RemoteStallWatchdog.Decision.Resume).resumeAtMs)
    }
}
