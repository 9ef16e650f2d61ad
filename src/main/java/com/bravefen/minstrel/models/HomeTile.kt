package com.bravefen.minstrel.models

/**
 * Generic wrapper that pairs an arbitrary [value] with a caller-supplied
 * [id], so the same value can appear in several tiles.
 */
data class HomeTile<T>(val id: String, val value: T)
