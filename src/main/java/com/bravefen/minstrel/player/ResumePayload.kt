/*
 * Serializable snapshot of a track queue, the current index in it, and a playback position.
 */
package com.bravefen.minstrel.player

import com.bravefen.minstrel.models.TrackRef
import kotlinx.serialization.Serializable

@Serializable
data class ResumePayload(
    val schema: Int = SCHEMA_VERSION,
    val tracks: List<TrackRef>,
    val queueIndex: Int,
    val positionMs: Long,
    val source: String? = null,
) {
    /**
     * New payloads take this as their default schema value.
     */
    companion object { const val SCHEMA_VERSION = 1 }
}
