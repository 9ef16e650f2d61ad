package com.bravefen.minstrel.player

/** No-op handler for a poll trigger tick. */
internal class PollLoopIdleTick {
    /**
     * The Unit tick carries no data; it is ignored.
     */
    suspend operator fun invoke(value: Unit) {}
}
