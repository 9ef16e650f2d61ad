package com.bravefen.minstrel.models

import kotlinx.datetime.Instant
import kotlin.math.roundToInt

/**
 * A snoozed suggestion. [snoozedUntil] is an ISO 8601 timestamp kept as a
 * raw string; [returnsIn] formats it for the UI.
 */
data class SuggestionSnoozeRef(
    val mbid: String,
    val name: String,
    val snoozedUntil: String,
) {
    /** A human "when this comes back" phrase, e.g. "in 9 days", "tomorrow". */
    fun returnsIn(nowMs: Long = System.currentTimeMillis()): String {
        // Unparseable timestamps read as "shortly" instead of throwing.
        val target = runCatching { Instant.parse(snoozedUntil).toEpochMilliseconds() }.getOrNull()
            ?: return "shortly"
        val deltaMs = target - nowMs
        if (deltaMs <= 0L) return "shortly"
        // Rounds to the nearest day: 1.4 days gives 1 ("tomorrow"), and 0.4 days gives 0
        // ("today").
        val days = (deltaMs / MILLIS_PER_DAY).roundToInt()
        return when {
            days < 1 -> "today"
            days == 1 -> "tomorrow"
            days < DAYS_BEFORE_MONTHS -> "in $days days"
            else -> {
                // Days are at least 30 here; 45 days is 1.5 months, which rounds to "in about 2
                // months".
                val months = (days / DAYS_PER_MONTH).roundToInt()
                if (months == 1) "in about a month" else "in about $months months"
            }
        }
    }

    private companion object {
        const val MILLIS_PER_DAY = 86_400_000.0
        const val DAYS_PER_MONTH = 30.0
        const val DAYS_BEFORE_MONTHS = 30
    }
}
