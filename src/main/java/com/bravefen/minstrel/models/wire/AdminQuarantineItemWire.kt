package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Wire shape for an admin quarantine item. */
@Serializable
data class AdminQuarantineItemWire(
    @SerialName("track_id") val trackId: String = "",
    @SerialName("track_title") val trackTitle: String = "",
    @SerialName("artist_name") val artistName: String = "",
    @SerialName("album_title") val albumTitle: String = "",
    @SerialName("album_id") val albumId: String = "",
    @SerialName("lidarr_album_mbid") val lidarrAlbumMbid: String? = null,
    @SerialName("report_count") val reportCount: Int = 0,
    @SerialName("latest_at") val latestAt: String = "",
    @SerialName("reason_counts") val reasonCounts: Map<String, Int> = emptyMap(),
    val reports: List<AdminQuarantineReportWire> = emptyList(),
)
