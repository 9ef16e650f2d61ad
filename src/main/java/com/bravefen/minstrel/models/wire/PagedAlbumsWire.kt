package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** One page of albums; total counts every match, not just this page. */
@Serializable
data class PagedAlbumsWire(
    val items: List<AlbumWire> = emptyList(),
    val total: Int = 0,
)
