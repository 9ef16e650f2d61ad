package com.bravefen.minstrel.cache.audiocache

import kotlinx.serialization.Serializable

private const val DEFAULT_PREFETCH_WINDOW = 5

/**
 * 5 GiB is 5,368,709,120 bytes, past Int.MAX_VALUE, so the leading 5L keeps the product from
 * overflowing Int.
 */
private const val FIVE_GIB_BYTES: Long = 5L * 1024 * 1024 * 1024

/**
 * User-tunable audio cache settings.
 *
 * @param likedCapBytes Byte cap for the Liked-Songs pool.
 * @param rollingCapBytes Byte cap for the rolling queue pool.
 * @param prefetchWindow Number of tracks to prefetch.
 * @param cacheLikedTracks Whether liked tracks are cached.
 */
@Serializable
data class CacheSettings(
    val likedCapBytes: Long = FIVE_GIB_BYTES,
    val rollingCapBytes: Long = FIVE_GIB_BYTES,
    val prefetchWindow: Int = DEFAULT_PREFETCH_WINDOW,
    val cacheLikedTracks: Boolean = true,
) {
    companion object {
        /**
         * Equal to CacheSettings() with every default.
         */
        val DEFAULT = CacheSettings()
    }
}
