package com.bravefen.minstrel.quarantine.ui

/** Stop the upstream collector 5s after the last subscriber drops away. */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L
