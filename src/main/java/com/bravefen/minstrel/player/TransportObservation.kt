package com.bravefen.minstrel.player

/**
 * One observation of the remote transport state, taken at a given
 * elapsed time.
 */
data class TransportObservation(
    /** Transport state as tagged on this observation. */
    val state: String,
    /** Whether the request that produced this observation succeeded. */
    val statusOk: Boolean,
    /** Track number reported by the transport. */
    val trackNumber: Int,
    /** Current playhead, in milliseconds. */
    val positionMs: Long,
    /** Whether playback was intended when this observation was taken. */
    val playIntent: Boolean,
    /** Elapsed time at which this observation was taken, in milliseconds. */
    val atElapsedMs: Long,
)
