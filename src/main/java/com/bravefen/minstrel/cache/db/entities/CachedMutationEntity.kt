package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Queued mutation waiting to be flushed to the server.
 *
 * `payload` is the JSON-encoded mutation of the given `kind`.
 *
 * `attempts` counts how many times flushing this row has been tried;
 * `lastAttemptAt` is null until the first attempt.
 */
@Entity(tableName = "cached_mutation")
data class CachedMutationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val kind: String,
    val payload: String,
    val createdAt: Instant = Clock.System.now(),
    val lastAttemptAt: Instant? = null,
    val attempts: Int = 0,
)
