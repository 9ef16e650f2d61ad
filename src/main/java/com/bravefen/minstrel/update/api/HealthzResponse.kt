package com.bravefen.minstrel.update.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response body of `GET /healthz`; missing fields default to empty strings.
 */
@Serializable
data class HealthzResponse(
    val status: String = "",
    val version: String = "",
    @SerialName("min_client_version") val minClientVersion: String = "",
)
