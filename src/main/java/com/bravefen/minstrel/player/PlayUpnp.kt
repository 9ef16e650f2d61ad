package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Sends AVT Play to start or resume remote playback. */
internal class PlayUpnp(
    private val active: ActiveUpnp,
) {
    suspend operator fun invoke() {
        // Exceptions from the renderer are not caught here and reach the caller.
        active.avTransport.play()
    }
}
