package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/**
 * Cursor-based sync response.
 */
@Serializable
data class SyncResponseWire(
    val cursor: Long,
    val upserts: SyncUpsertsWire = SyncUpsertsWire(),
    val deletes: SyncDeletesWire = SyncDeletesWire(),
)
