package com.bravefen.minstrel.library.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.DetailSeedCache
import com.bravefen.minstrel.player.PlayerController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * How long the like flows keep collecting after the last subscriber leaves, so a brief gap such as
 * a configuration change doesn't restart them.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

// Album detail VM: seed render + refresh from server. Also owns the
// play-album, shuffle, and like/unlike actions for the page (and any track
// rows rendered on it).
@HiltViewModel
class AlbumDetailViewModel @Inject constructor(
    private val repository: LibraryRepository,
    private val likes: LikesRepository,
    private val player: PlayerController,
    private val seedCache: DetailSeedCache,
    networkStatus: NetworkStatusController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<AlbumDetail>()
    val albumId: String = route.id

    private val _uiState = MutableStateFlow<AlbumDetailUiState>(AlbumDetailUiState.Loading())
    val uiState: StateFlow<AlbumDetailUiState> = _uiState.asStateFlow()

    /** True when the album itself is liked. */
    val albumLiked: StateFlow<Boolean> = likes
        .observeIsLiked("album", albumId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), false)

    /** Ids of all liked tracks. Decorate the album's track rows with this. */
    val likedTrackIds: StateFlow<Set<String>> = likes
        .observeLikedTrackIds()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), emptySet())

    init {
        refresh()
        viewModelScope.launch {
            // Connectivity recovery → refetch if we're stuck on an error state.
            networkStatus.recoveries().collect {
                // Only an Error state triggers a refetch; Loading and Success are left alone when
                // connectivity returns.
                if (_uiState.value is AlbumDetailUiState.Error) refresh()
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the refresh to finish.
     */
    fun refresh(): Job =
        viewModelScope.launch {
            // An Error state carries no seed, so the seed cache is the only source in that case.
            val currentSeed: AlbumRef? = when (val s = _uiState.value) {
                is AlbumDetailUiState.Loading -> s.seed
                is AlbumDetailUiState.Success -> s.detail.album
                is AlbumDetailUiState.Error -> null
            }
            // Keep the current seed, else fall back to the seed cache, so the
            // header can render before the network fetch resolves.
            _uiState.value = AlbumDetailUiState.Loading(
                seed = currentSeed ?: seedCache.peekAlbum(albumId),
            )
            runCatching { repository.refreshAlbumDetail(albumId) }
                .onSuccess { _uiState.value = AlbumDetailUiState.Success(it) }
                .onFailure { _uiState.value = AlbumDetailUiState.Error(ErrorCopy.fromThrowable(it)) }
        }

    /**
     * Play a track on this album in album order, starting at [startTrackId]
     * (or at the first track if it isn't found).
     */
    fun play(startTrackId: String?) {
        val state = _uiState.value as? AlbumDetailUiState.Success ?: return
        val detail = state.detail ?: return
        if (detail.tracks.isEmpty()) return
        // indexOfFirst gives -1 when the id is absent; coercing to 0 starts at the first track.
        val startIndex = detail.tracks.indexOfFirst { it.id == startTrackId }
            .coerceAtLeast(0)
        player.setQueue(
            tracks = detail.tracks,
            initialIndex = startIndex,
            source = "album:${detail.album.id}",
        )
    }

    /**
     * Plays a shuffled copy of the album's tracks from the top. It uses the same source id as
     * play().
     */
    fun shuffle() {
        val state = _uiState.value as? AlbumDetailUiState.Success ?: return
        val detail = state.detail ?: return
        if (detail.tracks.isEmpty()) return
        player.setQueue(
            tracks = detail.tracks.shuffled(),
            initialIndex = 0,
            source = "album:${detail.album.id}",
        )
    }

    fun toggleLikeAlbum() {
        // Reads the last shared value, which is false before the first emission, so an early tap
        // requests a like.
        val desired = !albumLiked.value
        viewModelScope.launch { likes.toggleLike("album", albumId, desired) }
    }

    /** Toggle a track liked/unliked, based on its current state in
     *  [likedTrackIds]. */
    fun toggleLikeTrack(trackId: String) {
        // Absent from the liked set means the track should become liked.
        val desired = trackId !in likedTrackIds.value
        viewModelScope.launch { likes.toggleLike("track", trackId, desired) }
    }
}
