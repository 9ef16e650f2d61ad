/*
 * Sends volume actions to a single RenderingControl control URL through SoapClient. Each call
 * passes InstanceID "0" and a channel name. For reads, the client takes the CurrentVolume entry
 * from the returned map.
 */
package com.bravefen.minstrel.player.output.upnp

import okhttp3.HttpUrl

/**
 * `urn:schemas-upnp-org:service:RenderingControl:1` — actions we need: GetVolume, SetVolume.
 *
 * Channel defaults to "Master".
 */
class RenderingControlClient(
    private val soap: SoapClient,
    private val controlUrl: HttpUrl,
) {

    suspend fun getVolume(channel: String = "Master"): Int {
        val result = soap.call(
            controlUrl = controlUrl,
            serviceType = SERVICE_TYPE,
            action = "GetVolume",
            args = mapOf("InstanceID" to "0", "Channel" to channel),
        )
        // A missing or non-integer CurrentVolume maps to 0, which looks the same as a real zero.
        return result["CurrentVolume"]?.toIntOrNull() ?: 0
    }

    suspend fun setVolume(volume: Int, channel: String = "Master") {
        // Out-of-range input is clamped before sending: 150 becomes 100 and -5 becomes 0, then it
        // is sent as a decimal string.
        val clamped = volume.coerceIn(VOLUME_MIN, VOLUME_MAX)
        soap.call(
            controlUrl = controlUrl,
            serviceType = SERVICE_TYPE,
            action = "SetVolume",
            args = mapOf(
                "InstanceID" to "0",
                "Channel" to channel,
                "DesiredVolume" to clamped.toString(),
            ),
        )
    }

    private companion object {
        const val SERVICE_TYPE = "urn:schemas-upnp-org:service:RenderingControl:1"
        /**
         * Bounds used only to clamp setVolume input.
         */
        const val VOLUME_MIN = 0
        const val VOLUME_MAX = 100
    }
}
