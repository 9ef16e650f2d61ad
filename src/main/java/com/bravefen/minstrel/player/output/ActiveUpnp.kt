package com.bravefen.minstrel.player.output

import com.bravefen.minstrel.player.output.upnp.AVTransportClient
import com.bravefen.minstrel.player.output.upnp.RenderingControlClient

/**
 * Live clients for the currently engaged UPnP renderer. Null in [ActiveUpnpHolder.active] when
 * no renderer is engaged.
 */
data class ActiveUpnp(
    val routeId: String,
    val routeName: String,
    val avTransport: AVTransportClient,
    val rendering: RenderingControlClient?,
)
