package com.bravefen.minstrel.models

/** Lowercase on the wire. */
enum class LidarrRequestKind {
    ARTIST,
    ALBUM,
    TRACK;

    /**
     * Follows the constant name, so renaming a constant changes its wire value.
     */
    val wire: String get() = name.lowercase()
}
