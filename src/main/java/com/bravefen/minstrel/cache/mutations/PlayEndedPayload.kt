package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

// Queued payload for ending a play event: the play event's id and how
// long it was played.

@Serializable
data class PlayEndedPayload(
    val playEventId: String,
    val durationPlayedMs: Long,
)
