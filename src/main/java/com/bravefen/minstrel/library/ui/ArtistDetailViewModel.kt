/*
 * Drives an artist detail screen for the artist id taken from the navigation route. A refresh
 * publishes Loading (seeded with a known artist when one is available), then Success or Error, and
 * after a Success fills the similar-artists and top-tracks lists in a second step. Each network
 * recovery either replays the refresh after an Error or reloads only those lists after a Success.
 * The liked flag comes from the likes repository, and playback hands queues to the player
 * controller, reporting problems as one-shot messages.
 */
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
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.DetailSeedCache
import com.bravefen.minstrel.player.PlayerController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the liked-state upstream alive for five seconds after the last collector leaves, so a
 * brief gap in collection does not restart the observation.
 */
private const val SHARE_STOP_TIMEOUT_MS = 5_000L

@HiltViewModel
class ArtistDetailViewModel @Inject constructor(
    private val repository: LibraryRepository,
    private val likes: LikesRepository,
    private val player: PlayerController,
    private val seedCache: DetailSeedCache,
    networkStatus: NetworkStatusController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<ArtistDetail>()

    val artistId: String = route.id

    private val _uiState = MutableStateFlow<ArtistDetailUiState>(ArtistDetailUiState.Loading())
    val uiState: StateFlow<ArtistDetailUiState> = _uiState.asStateFlow()

    /** One-shot transient messages. */
    private val _transientMessages = Channel<String>(Channel.BUFFERED)
    /**
     * Each message reaches only one collector; because senders use trySend, a message that does
     * not fit in the buffer is dropped rather than suspending the sender.
     */
    val transientMessages = _transientMessages.receiveAsFlow()

    /**
     * Reads false until the likes repository first emits.
     */
    val artistLiked: StateFlow<Boolean> = likes
        .observeIsLiked("artist", artistId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(SHARE_STOP_TIMEOUT_MS), false)

    init {
        refresh()
        // Re-fetch the detail whenever the server comes back online: an error
        // sheet replays its failed fetch, and a successful load re-pulls the
        // similar-artists / top-tracks that may have failed while offline.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Recoveries that arrive during Loading are ignored, so they never start a second
                // fetch while one is already running.
                when (_uiState.value) {
                    is ArtistDetailUiState.Error -> refresh()
                    is ArtistDetailUiState.Success -> loadSecondarySections()
                    is ArtistDetailUiState.Loading -> Unit
                }
            }
        }
    }

    // ---- Like toggling ---------------------------------------------------

    fun toggleLikeArtist() {
        // The desired value is the inverse of the cached state, so a tap before the first emission
        // requests a like.
        val desired = !artistLiked.value
        viewModelScope.launch { likes.toggleLike("artist", artistId, desired) }
    }

    // ---- Entry ----------------------------------------------------------

    fun refresh(): Job = viewModelScope.launch {
        // Keeps the header populated while reloading; Error carries no artist, so that case always
        // falls back to the seed cache.
        val pendingSeed = when (val cur = _uiState.value) {
            is ArtistDetailUiState.Loading -> cur.seed
            is ArtistDetailUiState.Success -> cur.detail.artist
            is ArtistDetailUiState.Error -> null
        }
        // Seed the header from the artist already in the current state, or
        // from one an earlier visit registered in the seed cache.
        _uiState.value = ArtistDetailUiState.Loading(
            seed = pendingSeed ?: seedCache.peekArtist(artistId),
        )
        try {
            val artist = repository.refreshArtistDetail(artistId)
            _uiState.value = ArtistDetailUiState.Success(artist)
            // Runs in the same coroutine after Success is published, so the header shows before
            // the secondary lists arrive; failures in those lists are absorbed and never reach the
            // catch below.
            loadSecondarySections()
        } catch (error: Throwable) {
            _uiState.value = ArtistDetailUiState.Error(
                message = ErrorCopy.fromThrowable(error),
            )
        }
    }

    private suspend fun loadSecondarySections() {
        // The two fetches run one after the other, and a failure in one still leaves the other's
        // result.
        val similar = sectionOrEmpty { repository.fetchSimilarArtists(artistId) }
        val top = sectionOrEmpty { repository.fetchArtistTopTracks(artistId) }
        // The state is read again after the fetches suspend, so results are dropped if a refresh
        // has meanwhile moved the state off Success.
        val cur = _uiState.value
        if (cur is ArtistDetailUiState.Success) {
            _uiState.value = cur.copy(
                similarArtists = similar,
                topTracks = top,
            )
        }
    }

    /** Runs a secondary-section fetch; a failure is logged and yields an empty list. */
    private inline fun <T> sectionOrEmpty(block: () -> List<T>): List<T> =
        try {
            // Because the function is inline, the block can call suspend functions from within the
            // caller's coroutine.
            block()
        } catch (e: Throwable) {
            Timber.w(e, "Artist secondary section fetch failed for %s", artistId)
            emptyList()
        }

    // ---- Playback --------------------------------------------------------

    fun playArtist() {
        viewModelScope.launch {
            try {
                // The list is shuffled, so starting at index 0 begins on a random track each time.
                val tracks = repository.fetchArtistTracks(artistId).shuffled()
                if (tracks.isEmpty()) {
                    _transientMessages.trySend("No tracks to play for this artist.")
                    return@launch
                }
                player.setQueue(
                    tracks = tracks,
                    initialIndex = 0,
                    source = "artist:$artistId",
                )
            } catch (error: Throwable) {
                _transientMessages.trySend(
                    "Couldn't start playback: ${ErrorCopy.fromThrowable(error)}",
                )
            }
        }
    }

    fun playTopTracks(index: Int) {
        // Does nothing unless the detail has loaded; the list used is the one in the current
        // state, which may still be empty.
        val cur = _uiState.value as? ArtistDetailUiState.Success ?: return
        val list = cur.topTracks
        if (list.isEmpty()) return
        // Runs synchronously. The index is clamped into range: with five tracks, index 7 becomes 4
        // and index -1 becomes 0.
        player.setQueue(
            tracks = list,
            initialIndex = index.coerceIn(0, list.lastIndex),
            source = "artist-top:$artistId",
        )
    }
}
