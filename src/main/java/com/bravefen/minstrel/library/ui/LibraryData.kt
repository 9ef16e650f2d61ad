package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef

/** Artist and album lists of the library. */
data class LibraryData(val artists: List<ArtistRef>, val albums: List<AlbumRef>)
