package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bravefen.minstrel.cache.db.CacheSource
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * cachedAt is stamped when the object is built unless passed; lastPlayedAt stays null unless set.
 */
@Entity(tableName = "audio_cache_index")
data class AudioCacheIndexEntity(
    @PrimaryKey val trackId: String,
    val path: String,
    val sizeBytes: Int,
    val cachedAt: Instant = Clock.System.now(),
    val lastPlayedAt: Instant? = null,
    val source: CacheSource,
)
