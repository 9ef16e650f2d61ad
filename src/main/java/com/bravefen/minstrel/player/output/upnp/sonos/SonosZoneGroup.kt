package com.bravefen.minstrel.player.output.upnp.sonos

/**
 * A room group as described by Sonos's own `ZoneGroupState`.
 */
data class SonosZoneGroup(
    /** UDN (uuid) of the group's coordinator room. */
    val coordinatorUdn: String,
    /** Display label, taken from the coordinator's `ZoneName` (or the first member's). */
    val name: String,
    /** All rooms in the group including the coordinator, in document order. */
    val members: List<SonosZoneMember>,
)
