package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.library.data.YearCount

/** A decade bucket of year entries with their summed album count. */
data class DecadeGroup(
    val decade: Int,
    val years: List<YearCount>,
    val albumCount: Int,
)
