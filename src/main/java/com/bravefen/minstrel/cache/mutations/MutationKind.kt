package com.bravefen.minstrel.cache.mutations

/**
 * Closed set of mutation kinds the cache understands. Each value is
 * stored as the `kind` of a cached mutation row.
 */
object MutationKind {
    /**
     * These strings are persisted in queued rows, so changing one leaves already-stored rows
     * carrying the old value.
     */
    const val LIKE_TOGGLE = "like_toggle"
    const val REQUEST_CREATE = "request_create"
    const val REQUEST_CANCEL = "request_cancel"
    const val QUARANTINE_FLAG = "quarantine_flag"
    const val QUARANTINE_UNFLAG = "quarantine_unflag"
    const val PLAYLIST_APPEND = "playlist_append"
    const val SUGGESTION_SNOOZE_TOGGLE = "suggestion_snooze_toggle"

    /**
     * Observational telemetry: play-lifecycle signals; see
     * [PlayOfflinePayload], [PlaybackErrorReportPayload],
     * [PlayEndedPayload] for fields.
     */
    const val PLAY_OFFLINE = "play_offline"
    const val PLAYBACK_ERROR_REPORT = "playback_error_report"
    const val PLAY_ENDED = "play_ended"
}
