package com.bravefen.minstrel.home.ui

import com.bravefen.minstrel.models.TrackRef

// Bound reference to HomeViewModel.playMostPlayed.
internal class PlayMostPlayedReference(
    private val viewModel: HomeViewModel,
) : (List<TrackRef>, Int) -> Unit by viewModel::playMostPlayed
