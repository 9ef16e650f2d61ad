/*
 * Describes the playlists list screen as loading, empty, a loaded list, or a failure message;
 * sealed, so a when over it needs no else branch.
 */
package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

sealed interface PlaylistsListUiState {
    data object Loading : PlaylistsListUiState
    data object Empty : PlaylistsListUiState
    data class Success(val playlists: List<PlaylistRef>) : PlaylistsListUiState
    data class Error(val message: String) : PlaylistsListUiState
}
