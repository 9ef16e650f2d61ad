package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

/**
 * Payload for request cancel mutations.
 *
 * - requestId: the id of the request being cancelled.
 */
@Serializable
data class RequestCancelPayload(
    val requestId: String,
)
