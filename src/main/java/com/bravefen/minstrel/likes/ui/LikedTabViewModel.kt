package com.bravefen.minstrel.likes.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.asCacheFirstStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class LikedTabViewModel @Inject constructor(
    private val repository: LikesRepository,
    private val player: PlayerController,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    // Last refresh failure; only surfaced when there are no liked items to show.
    private val refreshError = MutableStateFlow<String?>(null)

    /**
     * refreshError is declared above this block, so it is already initialized when refresh() runs
     * here.
     */
    init {
        refresh()
        // Re-sync the liked-id set after a reconnect.
        viewModelScope.launch { networkStatus.recoveries().collect { refresh() } }
    }

    val uiState: StateFlow<UiState<LikedSections>> =
        combine(
            repository.observeLikedArtists(),
            repository.observeLikedAlbums(),
            repository.observeLikedTracks(),
            refreshError,
        ) { artists, albums, tracks, error ->
            val sections = LikedSections(artists, albums, tracks)
            // Cached likes win over a failed refresh: the error appears only when all three lists
            // are empty, so saved items still show after a failure.
            when {
                !sections.isAllEmpty -> UiState.Success(sections)
                error != null -> UiState.Error(error)
                else -> UiState.Empty
            }
        }.asCacheFirstStateFlow(viewModelScope)

    /** Re-syncs the liked ids; a failure is reported through [uiState]. */
    fun refresh(): Job = viewModelScope.launch {
        // Cleared before each attempt so an error from an earlier failure does not outlive a
        // retry.
        refreshError.value = null
        try {
            repository.refreshIds()
        } catch (t: Throwable) {
            refreshError.value = ErrorCopy.fromThrowable(t)
        }
    }

    /** Removes the like from the given track. */
    fun unlikeTrack(trackId: String) {
        viewModelScope.launch { repository.toggleLike("track", trackId, false) }
    }

    /** Queues [tracks] starting at [initialIndex]; ignored for an invalid index or a track without a stream URL. */
    fun playTracks(tracks: List<TrackRef>, initialIndex: Int) {
        if (tracks.isEmpty() || initialIndex !in tracks.indices) return
        // Only the starting track's URL is checked; the other tracks are queued as given.
        if (tracks[initialIndex].streamUrl.isEmpty()) return
        player.setQueue(tracks, initialIndex, "liked")
    }
}
