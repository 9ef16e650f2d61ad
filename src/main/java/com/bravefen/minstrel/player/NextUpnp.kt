package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Advances to the next track on the active renderer. */
internal class NextUpnp(
    private val active: ActiveUpnp,
) {
    suspend operator fun invoke() {
        // Exceptions from the renderer are not caught here and reach the caller.
        active.avTransport.next()
    }
}
