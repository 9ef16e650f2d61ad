/*
 * Serializable request for one track's stream token; expSeconds defaults to 21600, six hours.
 */
package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class StreamTokenRequest(
    val trackId: String,
    val expSeconds: Int = 6 * 60 * 60,
)
