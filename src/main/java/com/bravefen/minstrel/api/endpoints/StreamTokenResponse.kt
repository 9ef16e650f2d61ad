/*
 * Serializable stream-token reply; mime defaults to audio/mpeg and title to empty when absent.
 */
package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class StreamTokenResponse(
    val token: String,
    val exp: Long,
    val url: String,
    val mime: String = "audio/mpeg",
    val title: String = "",
)
