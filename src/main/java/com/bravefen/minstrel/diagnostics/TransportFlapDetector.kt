package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.TransportObservation

/**
 * Folds a chronological stream of [TransportObservation]s into a summary trigger
 * when transport state is flapping — `>= [minChanges]` state changes inside a
 * rolling [windowMs] span of the observations' own `atElapsedMs` clock, throttled
 * to at most one summary per [summaryCooldownMs].
 *
 * The caller supplies every timestamp; nothing reads the wall clock here.
 */
class TransportFlapDetector(
    private val windowMs: Long = FLAP_WINDOW_MS,
    private val minChanges: Int = FLAP_MIN_CHANGES,
    private val summaryCooldownMs: Long = FLAP_SUMMARY_COOLDOWN_MS,
) {
    private val recent = ArrayDeque<TransportObservation>()
    private var lastSummaryAtMs: Long? = null

    /**
     * Fold one chronologically-increasing observation in.
     *
     * @return the in-window transition history — oldest first, newest last, and
     *   therefore always ending with this same [observation] — when this observation
     *   completes a flap episode; `null` otherwise. A returned list is a copy and
     *   is not mutated by subsequent [onChange] calls.
     */
    fun onChange(observation: TransportObservation): List<TransportObservation>? {
        recent.addLast(observation)
        // Trimming after appending always keeps the new observation, since its own age is zero.
        dropReadingsOlderThan(observation.atElapsedMs)
        return if (isEpisode(observation.atElapsedMs)) {
            // The buffer is left intact, so changes keep accumulating through the cooldown.
            lastSummaryAtMs = observation.atElapsedMs
            // Copied so later appends and trims don't alter the returned list.
            recent.toList()
        } else {
            null
        }
    }

    /**
     * Trim readings that trailed out of the rolling window, measured against [nowMs].
     */
    private fun dropReadingsOlderThan(nowMs: Long) {
        // Strict > keeps a reading exactly windowMs old: at now 10_000, one at 4_000 stays.
        while (recent.isNotEmpty() && nowMs - recent.first().atElapsedMs > windowMs) {
            recent.removeFirst()
        }
    }

    private fun isEpisode(nowMs: Long): Boolean {
        // Cooldown is measured from the last summary; with none yet there is no cooldown. A
        // summary at 10_000 blocks further ones until 70_000.
        val inCooldown = lastSummaryAtMs?.let { nowMs - it < summaryCooldownMs } ?: false
        return recent.size >= minChanges && !inCooldown
    }

    /** Clear the buffer and the throttle memory. */
    fun reset() {
        recent.clear()
        lastSummaryAtMs = null
    }

    companion object {
        /** The rolling window that state changes are counted over. */
        const val FLAP_WINDOW_MS = 6_000L

        /** The number of state changes inside [FLAP_WINDOW_MS] that counts as a flap episode. */
        const val FLAP_MIN_CHANGES = 4

        /** At most one summary is emitted per this interval. */
        const val FLAP_SUMMARY_COOLDOWN_MS = 60_000L
    }
}
