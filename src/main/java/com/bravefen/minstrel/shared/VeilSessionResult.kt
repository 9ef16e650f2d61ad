package com.bravefen.minstrel.shared

/**
 * The result a content session produces on exit, used to play the outcome veil.
 *
 * @param outcome the run's [VeilOutcome].
 * @param userInitiated `true` when the user started the run, `false` when it ended on its own.
 */
data class VeilSessionResult(val outcome: VeilOutcome, val userInitiated: Boolean)
