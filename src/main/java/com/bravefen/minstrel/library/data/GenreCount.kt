/*
 * Pairs a genre string with its track count as a value object.
 */
package com.bravefen.minstrel.library.data

public data class GenreCount(val genre: String, val trackCount: Int)
