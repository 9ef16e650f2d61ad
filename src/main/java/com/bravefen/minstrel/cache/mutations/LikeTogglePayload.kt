/*
 * Serializable body of a like-toggle row, naming the target entity and state.
 */
package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

@Serializable
data class LikeTogglePayload(
    val entityType: String,
    val entityId: String,
    val desiredState: Boolean,
)
