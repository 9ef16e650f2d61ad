package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Server response for the refresh-system endpoint. */
@Serializable
data class RefreshSystemResponse(
    @SerialName("playlist_id") val playlistId: String? = null,
)
