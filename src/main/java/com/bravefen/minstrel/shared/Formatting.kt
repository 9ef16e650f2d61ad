package com.bravefen.minstrel.shared

/**
 * Time-value conversion helpers between milliseconds and seconds.
 * The `Long` overload is for timestamps/epoch; the `Int` overloads are for durations.
 */

/** Millisecond factor: 1 second = [MILLIS_PER_SECOND] milliseconds. */
const val MILLIS_PER_SECOND = 1000

/** Seconds factor: 1 minute = [SECONDS_PER_MINUTE] seconds (duration display). */
private const val SECONDS_PER_MINUTE = 60

/** Milliseconds → seconds (timestamps/epoch precision, e.g. position writes). */
fun Long.millisToSeconds(): Int = (this / MILLIS_PER_SECOND).toInt()

/** Seconds → milliseconds (duration). */
fun Int.secondsToMillis(): Int = this * MILLIS_PER_SECOND

/** Milliseconds → seconds (duration). */
fun Int.millisToSeconds(): Int = this / MILLIS_PER_SECOND

/**
 * Formats a duration in seconds as "M:SS" (hours roll into minutes). A non-positive
 * value returns the caller-supplied [zero] rendering (e.g. "0:00" clock, or unknown "--:--").
 */
fun formatDuration(seconds: Int, zero: String = "0:00"): String {
    // Zero and negative values both return zero, so an unknown or unset duration never renders as
    // "0:-5".
    if (seconds <= 0) return zero
    // There is no hours field, so minutes can exceed 59: 3725 seconds gives "62:05", and 65
    // seconds gives "1:05".
    return "%d:%02d".format(seconds / SECONDS_PER_MINUTE, seconds % SECONDS_PER_MINUTE)
}
