package com.bravefen.minstrel.requests.data

/**
 * Outcome of attempting a cancel.
 *  - [Synced] — online; server processed it.
 *  - [Queued] — network unreachable; the cancel is durable in the mutation queue.
 */
enum class CancelOutcome { Synced, Queued }
