package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Album detail destination for the album with the given id. */
@Serializable
data class AlbumDetail(val id: String)
