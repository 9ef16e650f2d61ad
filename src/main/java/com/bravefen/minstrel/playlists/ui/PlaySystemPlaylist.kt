package com.bravefen.minstrel.playlists.ui

import com.bravefen.minstrel.models.PlaylistRef

// Starts playback of the given playlist.
internal suspend fun playSystemPlaylist(onPlay: suspend (PlaylistRef) -> Unit, playlist: PlaylistRef) = onPlay(playlist)
