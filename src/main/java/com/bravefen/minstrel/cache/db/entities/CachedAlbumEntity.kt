/*
 * Caches one album row linked by artistId; fetchedAt defaults to construction time, while
 * releaseDate, coverPath and mbid default to null.
 */
package com.bravefen.minstrel.cache.db.entities

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class CachedAlbumEntity(
    val id: String,
    val artistId: String,
    val title: String,
    val sortTitle: String,
    val releaseDate: String? = null,
    val coverPath: String? = null,
    val mbid: String? = null,
    val fetchedAt: Instant = Clock.System.now(),
)
