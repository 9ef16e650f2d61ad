/*
 * Pairs a year with an album count as a value object.
 */
package com.bravefen.minstrel.library.data

public data class YearCount(val year: Int, val albumCount: Int)
