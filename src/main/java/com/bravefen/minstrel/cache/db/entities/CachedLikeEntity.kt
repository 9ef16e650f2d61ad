package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Locally-known liked items. The composite primary key includes the userId
 * so likes are kept per user.
 */
@Entity(
    tableName = "cached_like",
    primaryKeys = ["userId", "entityType", "entityId"],
)
/**
 * Two users liking one item make two rows; a repeat like by one user collides on the key.
 */
data class CachedLikeEntity(
    val userId: String,
    val entityType: String,
    val entityId: String,
    val likedAt: Instant = Clock.System.now(),
)
