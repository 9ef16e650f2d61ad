package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

/**
 * Payload for quarantine flag mutations.
 *
 * - trackId: the id of the track being flagged.
 * - reason: the reason the track is flagged.
 * - notes: free text.
 */
@Serializable
data class QuarantineFlagPayload(
    val trackId: String,
    val reason: String,
    val notes: String,
)
