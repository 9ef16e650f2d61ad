package com.bravefen.minstrel.player.output.upnp

/**
 * The renderer answered a SOAP action with a UPnP error (`UPnPError` in the fault detail): the
 * control channel works and the device refused the action. [code] is the UPnP `errorCode`, or the
 * HTTP status when the fault carries none.
 */
class SoapFaultException(
    action: String,
    val code: Int,
    val description: String,
) : Exception("$action failed: UPnP error $code $description")
