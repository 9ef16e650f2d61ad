/*
 * Immutable value pairing a track count with the current media URI.
 */
package com.bravefen.minstrel.player.output.upnp

data class MediaInfo(
    val nrTracks: Int,
    val currentUri: String,
)
