/*
 * Room entity storing one cached playlist per string id, with owner, metadata, track count,
 * duration in seconds, and a fetch time defaulting to creation.
 */
package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * The primary key is the playlist id alone, so one id holds one row whatever its userId.
 */
@Entity(tableName = "cached_playlist")
data class CachedPlaylistEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val name: String,
    val description: String = "",
    val isPublic: Boolean = false,
    val coverPath: String? = null,
    val trackCount: Int = 0,
    val durationSec: Int = 0,
    val systemVariant: String? = null,
    val fetchedAt: Instant = Clock.System.now(),
)
