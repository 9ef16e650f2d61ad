/*
 * Caches one artist's name, sort name and image paths; fetchedAt defaults to construction time,
 * optional fields to null.
 */
package com.bravefen.minstrel.cache.db.entities

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class CachedArtistEntity(
    val id: String,
    val name: String,
    val sortName: String,
    val mbid: String? = null,
    val artistThumbPath: String? = null,
    val artistFanartPath: String? = null,
    val fetchedAt: Instant = Clock.System.now(),
)
