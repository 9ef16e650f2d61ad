package com.bravefen.minstrel.player.output.upnp.sonos

/** One room in a Sonos [SonosZoneGroup]. */
data class SonosZoneMember(
    /** Room's UDN (`UUID` attribute). */
    val udn: String,
    /** Room name (`ZoneName` attribute). */
    val roomName: String,
    /** Device-description URL the speaker advertises. */
    val location: String?,
    /** Sonos `ChannelMapSet`. Null when the topology omits it. */
    val channelMapSet: String?,
)
