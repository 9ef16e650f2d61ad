/*
 * Holds byte caps for the liked and rolling cache pools, defaulting to 200 MiB and 150 MiB.
 */
package com.bravefen.minstrel.cache.audiocache

/**
 * Two-tier cache sizes.
 */
data class CacheConfig(
    val likedCapBytes: Long = DEFAULT_LIKED_CAP_BYTES,
    val rollingCapBytes: Long = DEFAULT_ROLLING_CAP_BYTES,
) {
    companion object {
        /**
         * The L suffix keeps the product in Long: 200 × 1024 × 1024 = 209,715,200 bytes.
         */
        const val DEFAULT_LIKED_CAP_BYTES: Long = 200L * 1024 * 1024
        const val DEFAULT_ROLLING_CAP_BYTES: Long = 150L * 1024 * 1024
    }
}
