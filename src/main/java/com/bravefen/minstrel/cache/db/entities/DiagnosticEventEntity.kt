package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row in the diagnostics event buffer.
 *
 * [kind] names the event; [payloadJson] is further structure for that
 * kind, kept opaque.
 */
@Entity(tableName = "diagnostic_events")
data class DiagnosticEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val kind: String,
    val occurredAtMillis: Long,
    val payloadJson: String,
)
