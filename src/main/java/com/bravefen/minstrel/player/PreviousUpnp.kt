package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Returns to the previous track on the active renderer. */
internal class PreviousUpnp(
    private val active: ActiveUpnp,
) {
    suspend operator fun invoke() {
        // Exceptions from the renderer are not caught here and reach the caller.
        active.avTransport.previous()
    }
}
