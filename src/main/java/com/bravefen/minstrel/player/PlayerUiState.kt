package com.bravefen.minstrel.player

import com.bravefen.minstrel.models.TrackRef

// Coarse playback surface consumed by the Now Playing screen, including the
// volatile position / duration / buffered position so the screen collects one
// state object.
data class PlayerUiState(
    val currentTrack: TrackRef? = null,
    val queue: List<TrackRef> = emptyList(),
    val queueIndex: Int = -1,
    val isPlaying: Boolean = false,
    // Distinct from "not playing" — true while the player is buffering.
    val isBuffering: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    // Message of the last hard playback error for the current track; null if none.
    val playbackError: String? = null,
    // Human-readable description of the current media source.
    val currentSource: String? = null,
    val shuffleEnabled: Boolean = false,
    val repeatMode: RepeatMode = RepeatMode.OFF,
    // True while a UPnP playback call is in flight.
    val isUpnpLoading: Boolean = false,
)
