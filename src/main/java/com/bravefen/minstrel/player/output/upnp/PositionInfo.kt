/*
 * Immutable snapshot of track number, its URI, and elapsed and total milliseconds.
 */
package com.bravefen.minstrel.player.output.upnp

data class PositionInfo(
    val track: Int,
    val trackUri: String,
    val relTimeMs: Long,
    val trackDurationMs: Long,
)
