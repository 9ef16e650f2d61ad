package com.bravefen.minstrel.admin.ui

/** Event kinds that should trigger a requests refresh. */
private val RELEVANT_EVENT_KINDS = setOf(
    "request.status_changed",
)
