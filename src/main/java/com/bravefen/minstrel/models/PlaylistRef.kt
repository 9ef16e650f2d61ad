package com.bravefen.minstrel.models

data class PlaylistRef(
    val id: String,
    val userId: String,
    val name: String,
    val description: String = "",
    val isPublic: Boolean = false,
    val systemVariant: String? = null,
    val trackCount: Int = 0,
    val coverUrl: String = "",
    val ownerUsername: String = "",
    val fullyCached: Boolean = false,
) {
    /**
     * Any non-null systemVariant marks a system playlist, and both refreshable and
     * unavailableOffline depend on this check.
     */
    val isSystem: Boolean get() = systemVariant != null
    /** System playlists are refreshable, except the `songs_like_artist` variant. */
    val refreshable: Boolean get() = isSystem && systemVariant != "songs_like_artist"
    /** A tile is unavailable offline when it is not entirely on-device playable:
     *  refreshable system playlists, OR any playlist with uncached tracks. */
    val unavailableOffline: Boolean get() = refreshable || !fullyCached
}
