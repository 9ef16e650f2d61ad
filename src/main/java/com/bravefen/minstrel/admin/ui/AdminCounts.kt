package com.bravefen.minstrel.admin.ui

/**
 * Snapshot of the four counts the admin landing shows on its cards.
 */
internal data class AdminCounts(
    val requests: Int,
    val quarantine: Int,
    val users: Int,
    val tagSources: Int,
)
