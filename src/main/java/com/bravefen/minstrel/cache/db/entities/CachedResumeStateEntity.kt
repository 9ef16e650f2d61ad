package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/** Singleton row (id=1). */
@Entity(tableName = "cached_resume_state")
data class CachedResumeStateEntity(
    @PrimaryKey val id: Int = 1,
    val json: String,
    val updatedAt: Instant = Clock.System.now(),
)
