package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** PATCH body for a tag source; null fields are omitted, so each call changes one setting. */
@Serializable
data class UpdateTagSourceBody(
    val enabled: Boolean? = null,
    @SerialName("api_key") val apiKey: String? = null,
)
