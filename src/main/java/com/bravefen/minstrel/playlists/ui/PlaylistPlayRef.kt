/*
 * Exposes the view model's playPlaylist as a suspending function value.
 */
package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

internal fun playlistPlayRef(viewModel: PlaylistsListViewModel): suspend (PlaylistRef) -> Unit =
    viewModel::playPlaylist
