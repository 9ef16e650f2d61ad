package com.bravefen.minstrel.home.ui

/**
 * Which offline pseudo-playlist a pool was opened for. The label is the
 * human-readable name of the kind.
 */
enum class OfflinePoolKind(val label: String) {
    /**
     * Declaration order fixes ordinals: RECENTLY_PLAYED is 0, LIKED is 1.
     */
    RECENTLY_PLAYED("Recently played"),
    LIKED("Liked"),
}
