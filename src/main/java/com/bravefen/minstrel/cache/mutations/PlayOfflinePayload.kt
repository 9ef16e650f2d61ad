package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

// Queued payload for a play recorded offline: the track, a client id,
// an ISO timestamp and the played duration, plus the optional `source`
// and `deviceClass` values.

@Serializable
data class PlayOfflinePayload(
    val trackId: String,
    val clientId: String,
    val atIso: String,
    val durationPlayedMs: Long,
    val source: String? = null,
    val deviceClass: String? = null,
)
