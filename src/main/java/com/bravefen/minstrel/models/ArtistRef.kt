package com.bravefen.minstrel.models

data class ArtistRef(
    val id: String,
    val name: String,
    val sortName: String = "",
    val albumCount: Int = 0,
    val coverUrl: String = "",
    val coverAlbumId: String = "",
) {
    /** Prefers the server-supplied [coverUrl]; falls back to building the
     *  album-cover URL from [coverAlbumId] when available, otherwise null. */
    val displayCoverUrl: String?
        get() = when {
            coverUrl.isNotEmpty() -> coverUrl
            // Reached only when coverUrl is empty; coverAlbumId is non-empty here, so the built
            // path is never empty.
            coverAlbumId.isNotEmpty() -> albumCoverPath(coverAlbumId)
            else -> null
        }
}
