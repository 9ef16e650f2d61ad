package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Position-ordered row in the cached home index. The full index is one
 * row per (section, position) pair, which is also the composite primary key.
 */
@Entity(tableName = "cached_home_index", primaryKeys = ["section", "position"])
data class CachedHomeIndexEntity(
    val section: String,
    val position: Int,
    /** Type of the referenced entity. */
    val entityType: String,
    val entityId: String,
    val fetchedAt: Instant = Clock.System.now(),
)
