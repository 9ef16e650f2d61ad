package com.bravefen.minstrel.player.output

import androidx.mediarouter.media.MediaRouter
import com.bravefen.minstrel.player.output.upnp.UpnpRoute

/**
 * One output target surfaced in the picker sheet. The same row model carries
 * both system MediaRouter routes and UPnP routes.
 */
data class OutputRoute(
    val id: String,
    val name: String,
    /** Route description; for UPnP routes the manufacturer and model, or "Network speaker". */
    val description: String?,
    val kind: Kind,
    /** Which discovery subsystem produced this route. */
    val protocol: Protocol,
) {
    /**
     * Every UPnP route maps to Other, as do unrecognised system device types.
     */
    enum class Kind { BuiltIn, Wired, Bluetooth, Cast, Other }

    /**
     * Discovery protocol that produced this route. [SYSTEM] is used for
     * MediaRouter-discovered routes, [UPNP] for UPnP renderers.
     */
    enum class Protocol { SYSTEM, UPNP, CAST, SONOS }

    /**
     * For UPnP rows, blank manufacturer or model parts are dropped before joining. For example,
     * "Acme" with a blank model gives "Acme", and both blank gives "Network speaker".
     */
    companion object {
        /**
         * Bridge a [MediaRouter.RouteInfo] into an [OutputRoute] tagged with
         * [Protocol.SYSTEM].
         */
        fun fromRouteInfo(route: androidx.mediarouter.media.MediaRouter.RouteInfo): OutputRoute {
            val kind = when (route.deviceType) {
                // TV and speaker types share the Other bucket with unrecognised device types.
                androidx.mediarouter.media.MediaRouter.RouteInfo.DEVICE_TYPE_TV,
                androidx.mediarouter.media.MediaRouter.RouteInfo.DEVICE_TYPE_SPEAKER -> Kind.Other
                androidx.mediarouter.media.MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH_A2DP -> Kind.Bluetooth
                // Built-in speaker and wired headset/headphone outputs.
                12 -> Kind.BuiltIn
                13, 14 -> Kind.Wired
                else -> Kind.Other
            }
            // Always tagged SYSTEM; the description stays null when the route has none.
            return OutputRoute(
                id = route.id,
                name = route.name,
                description = route.description,
                kind = kind,
                protocol = Protocol.SYSTEM,
            )
        }

        /**
         * Lift a discovered [UpnpRoute] into the [OutputRoute] shape the sheet
         * uses. The row is tagged as [Kind.Other] and described by its
         * manufacturer and model name, falling back to "Network speaker".
         */
        fun fromUpnpRoute(route: UpnpRoute): OutputRoute = OutputRoute(
            id = route.id,
            name = route.name,
            description = listOfNotNull(
                route.manufacturer.takeIf { it.isNotBlank() },
                route.modelName.takeIf { it.isNotBlank() },
            )
                .joinToString(" ")
                .ifBlank { "Network speaker" },
            kind = Kind.Other,
            protocol = Protocol.UPNP,
        )
    }
}
