package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp

/**
 * Seeks to a specific queue index. The renderer's track numbers are 1-based,
 * while [mediaItemIndex] is 0-based, so translate. A positive [positionMs] is
 * then seeked to within the new track.
 */
internal class SeekToTrackUpnp(
    private val active: ActiveUpnp,
    private val mediaItemIndex: Int,
    private val positionMs: Long,
) {
    suspend operator fun invoke() {
        // For example, mediaItemIndex 0 becomes renderer track 1.
        active.avTransport.seekToTrack(mediaItemIndex + 1)
        // Runs after the track change. A zero or negative positionMs skips the seek entirely.
        if (positionMs > 0) active.avTransport.seek(positionMs)
    }
}
