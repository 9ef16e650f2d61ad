package com.bravefen.minstrel.player

/**
 * One playback failure, shared by the user-facing message, the server report, and the
 * queued retry.
 *
 * @param trackId the track the failure is attributed to.
 * @param kind the error kind sent with the report.
 * @param title short display name of the failed track, used in the skip message.
 * @param detail optional extra text for diagnostics.
 */
data class PlaybackErrorEvent(
    val trackId: String,
    val kind: String,
    val title: String,
    val detail: String? = null,
)
