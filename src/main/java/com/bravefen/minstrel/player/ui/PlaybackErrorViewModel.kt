package com.bravefen.minstrel.player.ui

import androidx.lifecycle.ViewModel
import com.bravefen.minstrel.player.PlaybackErrorReporter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Small ViewModel that exposes [PlaybackErrorReporter.messages] to the UI so
 * playback failures can be shown to the user.
 */
@HiltViewModel
class PlaybackErrorViewModel @Inject constructor(
    reporter: PlaybackErrorReporter,
) : ViewModel() {
    /**
     * Read once at construction and passed through unchanged, with no buffering or replay added
     * here.
     */
    val messages: Flow<String> = reporter.messages
}
