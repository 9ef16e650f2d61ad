package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Sends AVT Play to the active renderer as part of stall recovery. */
internal class StallRecoveryPlay(
    private val active: ActiveUpnp,
) {
    suspend operator fun invoke() {
        // Exceptions from the renderer are not caught here and reach the caller.
        active.avTransport.play()
    }
}
