package com.bravefen.minstrel.models

data class AdminQuarantineItemRef(
    val trackId: String,
    val trackTitle: String,
    val artistName: String,
    val albumTitle: String,
    val albumId: String,
    val lidarrAlbumMbid: String? = null,
    val reportCount: Int = 0,
    val latestAt: String = "",
    /** reason → count */
    val reasonCounts: Map<String, Int> = emptyMap(),
    val reports: List<AdminQuarantineReportRef> = emptyList(),
) {
    /** Most-reported reason plus how many other reasons exist, or empty if there are none. */
    val topReasonSummary: String
        get() {
            if (reasonCounts.isEmpty()) return ""
            // Ties keep map iteration order because the sort is stable, and the empty check above
            // keeps first() from throwing.
            val most = reasonCounts.entries.sortedByDescending { it.value }.first()
            val others = reasonCounts.size - 1
            // For example, {clipping=3, silence=1} gives "clipping (+1 more)", while a single
            // reason gives just its key.
            return if (others > 0) "${most.key} (+$others more)" else most.key
        }
}
