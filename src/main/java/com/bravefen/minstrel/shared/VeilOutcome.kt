package com.bravefen.minstrel.shared

/** How an update run finished. */
enum class VeilOutcome {
    /** The content changed. */
    CHANGED,
    /** The content was unchanged. */
    UNCHANGED,
    /** The run failed. */
    FAILED
}
