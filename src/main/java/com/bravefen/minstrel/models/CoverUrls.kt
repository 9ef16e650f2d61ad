package com.bravefen.minstrel.models

/**
 * Build a canonical album cover URL from an album id. Returns an empty
 * string for an empty id.
 */
fun albumCoverPath(albumId: String): String {
    // This guard keeps an empty id from producing a path with an empty segment.
    if (albumId.isEmpty()) return ""
    return "http://placeholder.invalid/api/albums/" + albumId + "/cover"
}
