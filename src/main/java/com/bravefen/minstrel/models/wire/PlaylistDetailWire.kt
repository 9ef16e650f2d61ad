package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A playlist with its owner's name and its tracks in order. */
@Serializable
data class PlaylistDetailWire(
    val id: String,
    @SerialName("user_id") val userId: String = "",
    val name: String = "",
    val description: String = "",
    @SerialName("is_public") val isPublic: Boolean = false,
    @SerialName("cover_url") val coverUrl: String = "",
    @SerialName("track_count") val trackCount: Int = 0,
    @SerialName("system_variant") val systemVariant: String? = null,
    @SerialName("owner_username") val ownerUsername: String = "",
    val tracks: List<PlaylistTrackWire> = emptyList(),
)
