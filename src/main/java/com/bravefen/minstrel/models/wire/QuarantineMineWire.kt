package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire shape of one row in the quarantine list, carrying the quarantined
 * track together with its album and artist context.
 *
 * `reason` defaults to `"other"` when absent.
 *
 * `notes` is nullable when absent.
 */
@Serializable
data class QuarantineMineWire(
    @SerialName("track_id")
    val trackId: String = "",
    val reason: String = "other",
    val notes: String? = null,
    @SerialName("created_at")
    val createdAt: String = "",
    @SerialName("track_title")
    val trackTitle: String = "",
    @SerialName("track_duration_ms")
    val trackDurationMs: Int = 0,
    @SerialName("album_id")
    val albumId: String = "",
    @SerialName("album_title")
    val albumTitle: String = "",
    @SerialName("album_cover_art_path")
    val albumCoverArtPath: String? = null,
    @SerialName("artist_id")
    val artistId: String = "",
    @SerialName("artist_name")
    val artistName: String = ""
)
