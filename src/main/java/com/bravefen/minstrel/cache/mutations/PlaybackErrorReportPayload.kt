/*
 * Serializable playback error report for one track; detail is optional and defaults to null.
 */
package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackErrorReportPayload(
    val trackId: String,
    val kind: String,
    val detail: String? = null,
    val clientId: String,
)
