package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/** Seeks the active renderer to [positionMs]. */
internal class SeekUpnp(
    private val active: ActiveUpnp,
    private val positionMs: Long,
) {
    suspend operator fun invoke() {
        // positionMs is passed on unchanged, with no clamping here.
        active.avTransport.seek(positionMs)
    }
}
