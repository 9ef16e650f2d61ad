/*
 * Models the artist detail screen as loading with an optional seed artist, an error message, or
 * loaded detail.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.ArtistDetailRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef

sealed interface ArtistDetailUiState {
    data class Loading(val seed: ArtistRef? = null) : ArtistDetailUiState
    data class Error(val message: String) : ArtistDetailUiState

    /**
     * Similar artists and top tracks default to empty lists, so a success state can be built from
     * the detail alone.
     */
    data class Success(
        val detail: ArtistDetailRef,
        val similarArtists: List<ArtistRef> = emptyList(),
        val topTracks: List<TrackRef> = emptyList(),
    ) : ArtistDetailUiState
}
