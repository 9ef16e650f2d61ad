package com.bravefen.minstrel.shared

/**
 * These are defaults for VeilTimings. All are milliseconds except DEFAULT_ATTEMPTS, which is a
 * count.
 */
private const val DEFAULT_MIN_HOLD_MS = 900L
private const val DEFAULT_QUIET_MS = 700L
private const val DEFAULT_MAX_HOLD_MS = 12_000L
private const val DEFAULT_ATTEMPTS = 3
private const val DEFAULT_RETRY_BACKOFF_MS = 600L

/** Timing knobs for the momentary server-stage veil. */
data class VeilTimings(
    val minHoldMs: Long = DEFAULT_MIN_HOLD_MS,
    val quietMs: Long = DEFAULT_QUIET_MS,
    val maxHoldMs: Long = DEFAULT_MAX_HOLD_MS,
    val attempts: Int = DEFAULT_ATTEMPTS,
    val retryBackoffMs: Long = DEFAULT_RETRY_BACKOFF_MS,
)
