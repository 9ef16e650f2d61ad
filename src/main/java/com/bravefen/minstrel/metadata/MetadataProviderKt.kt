package com.bravefen.minstrel.metadata

/** Hard ceiling on concurrent provider fetches. */
private const val MAX_CONCURRENT_FETCHES = 4
