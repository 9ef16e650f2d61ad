/*
 * Holds the renderer given at construction, so each invocation pauses that renderer even if
 * another becomes active later.
 */
package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Sends AVT Pause. */
internal class PauseUpnp(
    private val active: ActiveUpnp,
) {
    suspend operator fun invoke() {
        active.avTransport.pause()
    }
}
