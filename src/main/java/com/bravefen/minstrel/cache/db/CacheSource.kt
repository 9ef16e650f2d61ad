package com.bravefen.minstrel.cache.db

/**
 * What put a track in the audio cache.
 */
enum class CacheSource {
    /** Explicit user download. */
    MANUAL,

    /** Auto-cached because the track is in the user's liked set. */
    AUTO_LIKED,

    /** Auto-cached because the track is in one of the user's playlists. */
    AUTO_PLAYLIST,

    /** Auto-cached as prefetch lookahead from the playback queue. */
    AUTO_PREFETCH,

    /** Cached as a side effect of playback. */
    INCIDENTAL,
}
