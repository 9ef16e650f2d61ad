package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.PlaylistRef

// Bound reference to HomeViewModel.playPlaylist.
internal class PlayPlaylistReference(
    private val viewModel: HomeViewModel,
) : suspend (PlaylistRef) -> Unit by viewModel::playPlaylist
