/*
 * Indexes one cached audio file by track, path, byte size and source; cachedAt defaults to the
 * time of construction.
 */
package com.bravefen.minstrel.cache.db.entities

import com.bravefen.minstrel.cache.db.CacheSource
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class AudioCacheIndexEntity(
    val trackId: String,
    val path: String,
    val sizeBytes: Int,
    val cachedAt: Instant = Clock.System.now(),
    val lastPlayedAt: Instant? = null,
    val source: CacheSource,
)
