package com.bravefen.minstrel.playlists.data

/**
 * Outcome of an append attempt.
 */
enum class AppendOutcome { Synced, Queued }
