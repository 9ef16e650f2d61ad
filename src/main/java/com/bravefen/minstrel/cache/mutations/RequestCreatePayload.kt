/*
 * Serializable data for creating a request; album and track fields default to null, so decoding
 * accepts them when absent.
 */
package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

@Serializable
data class RequestCreatePayload(
    val kind: String,
    val artistMbid: String,
    val artistName: String,
    val albumMbid: String? = null,
    val albumTitle: String? = null,
    val trackMbid: String? = null,
    val trackTitle: String? = null
)
