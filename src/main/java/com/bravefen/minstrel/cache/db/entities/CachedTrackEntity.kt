/*
 * Room row for one track, keyed by id and linked to album and artist ids, with optional file and
 * numbering details.
 */
package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * fetchedAt defaults to construction time, not write time.
 */
@Entity(tableName = "cached_tracks")
data class CachedTrackEntity(
    @PrimaryKey val id: String,
    val albumId: String,
    val artistId: String,
    val title: String,
    val durationMs: Int = 0,
    val trackNumber: Int? = null,
    val discNumber: Int? = null,
    val filePath: String? = null,
    val fileFormat: String? = null,
    val genre: String? = null,
    val missing: Boolean = false,
    val fetchedAt: Instant = Clock.System.now(),
)
