package com.bravefen.minstrel.playlists.ui

// Starts a refresh and suspends until it has finished.
internal suspend fun PlaylistsListViewModel.refreshAndJoin() = refresh().join()
