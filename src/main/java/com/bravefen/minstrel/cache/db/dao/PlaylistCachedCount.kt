package com.bravefen.minstrel.cache.db.dao

/**
 * One row of [CachedPlaylistDao.observeCachedCounts]: how many of a playlist's tracks have audio
 * in the cache.
 */
data class PlaylistCachedCount(
    val playlistId: String,
    val cachedCount: Int,
)
