package com.bravefen.minstrel.search.data

/** Per-kind ceiling for the local-fallback search. */
internal const val LOCAL_SEARCH_LIMIT = 20
