package com.bravefen.minstrel.models

/**
 * Lifecycle of a music request.
 *
 * **Wire format: lowercase** — `"pending" | "approved" | "rejected" | "completed"
 * | "failed"`.
 */
enum class RequestStatus {
    /** Awaiting admin approve/reject. */
    PENDING,

    /** Admin has approved; the import hasn't finished yet. */
    APPROVED,

    /** Admin rejected the request. */
    REJECTED,

    /** The requested release has been imported. */
    COMPLETED,

    /** The request failed. */
    FAILED,

    /**
     * Catch-all for wire values this client doesn't know. Falls back to
     * this rather than throwing.
     */
    UNKNOWN,

    ;

    /**
     * Lowercase enum name, so UNKNOWN writes as "unknown", which fromWire maps back to UNKNOWN.
     */
    val wire: String get() = name.lowercase()

    companion object {
        // Matching is exact and case-sensitive, so "PENDING" or " pending" becomes UNKNOWN.
        fun fromWire(s: String): RequestStatus = when (s) {
            "pending" -> PENDING
            "approved" -> APPROVED
            "rejected" -> REJECTED
            "completed" -> COMPLETED
            "failed" -> FAILED
            // Unrecognised states map to UNKNOWN.
            else -> UNKNOWN
        }
    }
}
