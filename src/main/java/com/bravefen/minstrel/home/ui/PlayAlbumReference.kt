package com.bravefen.minstrel.home.ui

// Bound reference to HomeViewModel.playAlbum. Suspend signatures match HomeViewModel.playAlbum.
internal class PlayAlbumReference(
    private val viewModel: HomeViewModel,
) : suspend (String) -> Unit by viewModel::playAlbum
