package com.bravefen.minstrel.home.ui

// Bound reference to HomeViewModel.playArtistShuffled.
internal class PlayArtistShuffledReference(
    private val viewModel: HomeViewModel,
) : suspend (String) -> Unit by viewModel::playArtistShuffled
