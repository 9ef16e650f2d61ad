package com.bravefen.minstrel.library.data

import com.bravefen.minstrel.models.AlbumRef

/** Result of a paginated album fetch. */
public data class AlbumPage(
    val items: List<AlbumRef>,
    val total: Int,
)
