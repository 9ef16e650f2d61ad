package com.bravefen.minstrel.player.output

/** Outcome of [idleRevertAction]. Pure decision, no I/O. */
enum class IdleRevertAction {
    /** Start the idle-revert timer. */
    ARM,

    /** Cancel the pending idle-revert timer. */
    CANCEL,

    /** Nothing to do. */
    IGNORE,
}
