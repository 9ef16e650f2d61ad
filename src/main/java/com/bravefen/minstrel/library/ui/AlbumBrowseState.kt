/*
 * Tracks album paging by comparing the loaded count against the reported total to tell whether
 * more remain.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef

/**
 * Browse-screen pagination state.
 */
data class AlbumBrowseState(
    val albums: List<AlbumRef> = emptyList(),
    val total: Int = 0,
    val loading: Boolean = false,
    val failed: Boolean = false,
) {
    val hasMore: Boolean get() = albums.size < total
    /**
     * Clamped, so 12 loaded against a total of 10 gives 0, not -2.
     */
    val remaining: Int get() = (total - albums.size).coerceAtLeast(0)
}
