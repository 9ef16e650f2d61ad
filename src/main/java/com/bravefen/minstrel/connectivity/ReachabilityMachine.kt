package com.bravefen.minstrel.connectivity

import kotlin.collections.ArrayDeque

/**
 * Pure, platform-free generator that derives the server-layer reachability of the
 * Minstrel server from evidence: the device-local link layer ([onLinkChange]),
 * real app-traffic op results ([onOpFailure] / [onSuccess]), and idle `/healthz`
 * probe results ([onProbeFailure]).
 *
 * Link DOWN forces [ServerHealth.Offline]. With the link up, a probe failure
 * moves REACHABLE → UNSTABLE, and UNSTABLE escalates to SERVER_DOWN once
 * corroborated by op failures or sustained failure.
 */

/** Op-failure count (within [CORROBORATION_WINDOW_MS]) that escalates UNSTABLE. */
const val CORROBORATION_OP_THRESHOLD = 2

/** Min gap between counted op failures — dedups a burst into a single count. */
const val CORROBORATION_MIN_SPACING_MS = 3_000L

/** Window over which recent op failures are counted for corroboration. */
const val CORROBORATION_WINDOW_MS = 30_000L

/** A failure streak sustained this long escalates UNSTABLE → SERVER_DOWN. */
const val ESCALATE_AFTER_MS = 120_000L

class ReachabilityMachine {
    // Device-local link layer (VPN/WAN). UP until told otherwise.
    private var link = true

    // Derived server-layer reachability.
    private var reachability = Reachability.Reachable

    // The op-failure timestamps within the corroboration window (counted, spaced).
    private val recentOpFailures = ArrayDeque<Long>()

    // `now` of the first failure in the current unrecovered streak — drives the
    // 2-min escalation. Null while REACHABLE / not yet failing.
    private var failureStreakStart: Long? = null

    /** Drive the link-layer half from the ConnectivityObserver. */
    fun onLinkChange(up: Boolean) {
        link = up
        // Op failures from before the link dropped are discarded. Reachability and the streak
        // start are kept.
        if (!up) recentOpFailures.clear()
    }

    /**
     * A real app operation succeeded over the wire — a fresh reachability
     * confirmation. Recovers straight to REACHABLE and clears all failure
     * accumulation.
     */
    fun onSuccess() {
        reachability = Reachability.Reachable
        failureStreakStart = null
        recentOpFailures.clear()
    }

    /**
     * A real app operation failed. This is corroborating evidence only — it never
     * flips state by itself. Counted once per [CORROBORATION_MIN_SPACING_MS]
     * within the [CORROBORATION_WINDOW_MS] window.
     */
    fun onOpFailure(nowMs: Long) {
        pruneOpFailures(nowMs)
        val lastFailureAt = recentOpFailures.lastOrNull()
        // Example: failures at 0, 1_000 and 3_500 ms count as two. The 1_000 one is under 3_000 ms
        // after 0 and is skipped.
        if (lastFailureAt != null && nowMs - lastFailureAt < CORROBORATION_MIN_SPACING_MS) {
            return
        }
        recentOpFailures.addLast(nowMs)
    }

    /**
     * An idle `/healthz` probe failed. If currently REACHABLE this flips to
     * UNSTABLE and starts the failure streak; an UNSTABLE state escalates to
     * UNREACHABLE when [shouldEscalate] holds.
     */
    fun onProbeFailure(nowMs: Long) {
        pruneOpFailures(nowMs)

        // Only the first probe failure sets the streak start. Later ones keep it, and Unreachable
        // stays put until onSuccess.
        if (reachability == Reachability.Reachable) {
            reachability = Reachability.Unstable
            failureStreakStart = nowMs
        }

        // Checked in the same call that may have just entered Unstable. With two spaced op
        // failures already counted, one probe failure goes straight to Unreachable.
        if (reachability == Reachability.Unstable && shouldEscalate(nowMs)) {
            reachability = Reachability.Unreachable
        }
    }

    /** Derived user-facing health (with the link-DOWN floor). */
    fun health(): ServerHealth {
        // Link down masks the server state without clearing it, so link up restores the previous
        // health.
        if (!link) return ServerHealth.Offline
        return when (reachability) {
            Reachability.Reachable -> ServerHealth.Healthy
            Reachability.Unstable -> ServerHealth.Unstable
            Reachability.Unreachable -> ServerHealth.ServerDown
        }
    }

    /**
     * Escalate UNSTABLE → UNREACHABLE on EITHER corroboration arm:
     *  - op-independent: the streak has been failing for [ESCALATE_AFTER_MS], or
     *  - real-op: [CORROBORATION_OP_THRESHOLD] real countable op failures land
     *    within [CORROBORATION_WINDOW_MS].
     */
    private fun shouldEscalate(now: Long): Boolean {
        val operationFailuresCorroborate = recentOpFailures.size >= CORROBORATION_OP_THRESHOLD
        val failuresSustained =
            failureStreakStart != null && now - failureStreakStart!! >= ESCALATE_AFTER_MS
        return operationFailuresCorroborate || failuresSustained
    }

    private fun pruneOpFailures(now: Long) {
        // Strict `>`, so a failure exactly 30_000 ms old is still counted.
        while (recentOpFailures.isNotEmpty() &&
            now - recentOpFailures.first() > CORROBORATION_WINDOW_MS
        ) {
            recentOpFailures.removeFirst()
        }
    }

    /** Server-layer reachability toward the configured server. */
    private enum class Reachability {
        Reachable,

        /** Evidence of trouble, awaiting corroboration. */
        Unstable,
        Unreachable,
    }
}
