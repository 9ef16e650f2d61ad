package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.playlists.data.PlaylistDetailRef

/**
 * UI state for the playlist detail screen. [Loading] may carry the last-known playlist as a seed
 * so the header shows while the tracks load.
 */
sealed interface PlaylistDetailUiState {
    data class Loading(val seed: PlaylistRef? = null) : PlaylistDetailUiState
    data class Success(val detail: PlaylistDetailRef) : PlaylistDetailUiState
    data class Error(val message: String) : PlaylistDetailUiState
}
