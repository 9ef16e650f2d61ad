package com.bravefen.minstrel.discover.data

/** Accepted-vs-queued indication for a request. */
enum class RequestOutcome {
    ACCEPTED,
    QUEUED,
}
