package com.bravefen.minstrel.requests.ui

/** Poll interval for the requests list: 12 seconds. */
private const val POLL_INTERVAL_MS = 12_000L

/** Events that imply "admin flipped something on the user's request
 *  page" — refresh just this list. */
internal val RELEVANT_EVENT_KINDS = setOf(
    "request.status_changed",
)
