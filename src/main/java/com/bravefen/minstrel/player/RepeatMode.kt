package com.bravefen.minstrel.player

/**
 * Domain-level repeat behaviour for the auto-advance path.
 */
enum class RepeatMode {
    /**
     * Declaration order sets each ordinal; reordering these constants changes them.
     */
    OFF,
    ALL,
    ONE,
}
