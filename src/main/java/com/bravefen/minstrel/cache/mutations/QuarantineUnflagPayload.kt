package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

/**
 * Payload for quarantine unflag mutations.
 *
 * - trackId: the id of the track being unflagged.
 */
@Serializable
data class QuarantineUnflagPayload(
    val trackId: String,
)
