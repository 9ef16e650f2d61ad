/*
 * Room row for a quarantined track, holding its reason and notes plus copied track, album and
 * artist details.
 */
package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Keying on trackId allows one entry per track; fetchedAt defaults to construction time.
 */
@Entity(tableName = "cached_quarantine_entries")
data class CachedQuarantineEntity(
    @PrimaryKey val trackId: String,
    val reason: String,
    val notes: String? = null,
    val createdAt: String,
    val trackTitle: String,
    val trackDurationMs: Int = 0,
    val albumId: String,
    val albumTitle: String,
    val albumCoverArtPath: String? = null,
    val artistId: String,
    val artistName: String,
    val fetchedAt: Instant = Clock.System.now(),
)
