package com.bravefen.minstrel.player

/** No-op step used by the poll loop. */
internal class PollLoopIdle {
    /**
     * Empty body: invoking it does nothing and never suspends.
     */
    suspend operator fun invoke() {}
}
