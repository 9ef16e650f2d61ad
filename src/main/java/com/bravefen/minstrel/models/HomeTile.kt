package com.bravefen.minstrel.models

/**
 * Generic wrapper that pairs an arbitrary [value] with a caller-supplied
 * [id], so the same value can appear in several tiles. The value is null until it has loaded.
 */
data class HomeTile<T>(val id: String, val value: T?)
