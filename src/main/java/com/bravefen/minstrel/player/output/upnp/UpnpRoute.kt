package com.bravefen.minstrel.player.output.upnp

import okhttp3.HttpUrl

/**
 * A discovered UPnP/DLNA media renderer: the control URLs needed to drive it plus enough display
 * metadata for the chooser.
 */
data class UpnpRoute(
    val id: String,
    val name: String,
    val manufacturer: String,
    val modelName: String,
    val avTransportControlUrl: HttpUrl,
    val renderingControlUrl: HttpUrl?,
    /** ZoneGroupTopology service control URL; null when not known for this device. */
    val zoneGroupTopologyControlUrl: HttpUrl? = null,
)
