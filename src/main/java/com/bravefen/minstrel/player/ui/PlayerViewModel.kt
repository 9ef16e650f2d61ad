/*
 * Exposes player state and commands to the screen by forwarding each playback and queue call
 * directly to PlayerController and republishing its uiState and dropEvents flows unchanged. Liked
 * track ids come from LikesRepository as a StateFlow held in viewModelScope. toggleLikeTrack reads
 * that flow to pick the new like state, then writes it back asynchronously.
 */
package com.bravefen.minstrel.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.player.PlayerUiState

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Keeps the liked-ids collection running for 5000 ms after the last subscriber leaves, so a
 * subscriber that returns within that window reuses it.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val controller: PlayerController,
    private val likes: LikesRepository,
) : ViewModel() {
    val uiState: StateFlow<PlayerUiState> = controller.uiState
    val dropEvents: SharedFlow<String> = controller.dropEvents

    /** Set of liked track ids, for synchronous per-row lookups. Only observed
     *  while the screen is subscribed. */
    val likedTrackIds: StateFlow<Set<String>> =
        likes.observeLikedTrackIds()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS),
                emptySet(),
            )

    fun play() = controller.play()

    fun pause() = controller.pause()

    fun seekTo(positionMs: Long) = controller.seekTo(positionMs)

    fun skipToNext() = controller.skipToNext()

    fun skipToPrevious() = controller.skipToPrevious()

    fun seekToIndex(index: Int) = controller.seekToIndex(index)

    fun toggleShuffle() = controller.toggleShuffle()

    fun cycleRepeat() = controller.cycleRepeat()

    fun moveInQueue(
        from: Int,
        to: Int,
    ) = controller.moveInQueue(from, to)

    fun removeFromQueue(index: Int) = controller.removeFromQueue(index)

    fun clearQueue() = controller.clearQueue()

    /** Flip like on a track, based on its current state in [likedTrackIds]. */
    fun toggleLikeTrack(trackId: String) {
        // The set starts empty until the repository first emits, so a toggle before then treats
        // the track as unliked and sends true.
        val nowLiked = trackId !in likedTrackIds.value
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { likes.toggleLike("track", trackId, nowLiked) }
    }
}
