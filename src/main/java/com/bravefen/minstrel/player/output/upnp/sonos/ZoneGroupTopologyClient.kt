package com.bravefen.minstrel.player.output.upnp.sonos

import com.bravefen.minstrel.player.output.upnp.SoapClient
import okhttp3.HttpUrl
import timber.log.Timber

/**
 * Reads Sonos's ZoneGroups via the device's ZoneGroupTopology service (`GetZoneGroupState`).
 */
class ZoneGroupTopologyClient(
    private val soap: SoapClient,
    private val controlUrl: HttpUrl,
) {
    /**
     * Fetches the ZoneGroupState, logs its first [ZGT_LOG_TRUNCATE_CHARS] chars at WARN level,
     * then parses it via [SonosTopology].
     */
    suspend fun getZoneGroupState(): List<SonosZoneGroup> {
        val response = soap.call(
            controlUrl,
            SERVICE_TYPE,
            "GetZoneGroupState",
            emptyMap(),
        )
        // A response without ZoneGroupState becomes an empty string, which parses to an empty
        // list.
        val state = response["ZoneGroupState"].orEmpty()

        // Log the raw XML so parser expectations can be checked against real-device output.
        val snippet = state.take(ZGT_LOG_TRUNCATE_CHARS)
        Timber.w("ZGT extracted ZoneGroupState (%d chars): %s", state.length, snippet)

        return SonosTopology.parse(state)
    }

    private companion object {
        const val SERVICE_TYPE = "urn:schemas-upnp-org:service:ZoneGroupTopology:1"

        /** Max number of ZoneGroupState chars written to the log. */
        const val ZGT_LOG_TRUNCATE_CHARS = 2048
    }
}
