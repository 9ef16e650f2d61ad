package com.bravefen.minstrel.player.output.upnp

/**
 * Renderer playback snapshot: the transport state and whether the reported
 * status was OK.
 */
data class TransportInfo(
    val state: TransportState,
    val statusOk: Boolean = true,
)
