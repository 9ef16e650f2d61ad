package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.Serializable

/** PUT body for the ListenBrainz config; null fields are omitted from the JSON. */
@Serializable
data class ListenBrainzPutBody(
    val token: String? = null,
    val enabled: Boolean? = null,
)
