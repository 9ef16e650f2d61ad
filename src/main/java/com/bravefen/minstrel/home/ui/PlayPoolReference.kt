package com.bravefen.minstrel.home.ui

// Bound reference to HomeViewModel.playPool.
internal class PlayPoolReference(
    private val viewModel: HomeViewModel,
) : (OfflinePoolKind) -> Unit by viewModel::playPool
