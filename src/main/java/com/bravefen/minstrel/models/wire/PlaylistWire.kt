package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A playlist row. An empty cover_url means no cover; a non-null system_variant marks a system
 * playlist.
 */
@Serializable
data class PlaylistWire(
    val id: String,
    @SerialName("user_id") val userId: String = "",
    val name: String = "",
    val description: String = "",
    @SerialName("is_public") val isPublic: Boolean = false,
    @SerialName("cover_url") val coverUrl: String = "",
    @SerialName("track_count") val trackCount: Int = 0,
    @SerialName("system_variant") val systemVariant: String? = null,
)
