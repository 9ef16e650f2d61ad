package com.bravefen.minstrel.home.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.cache.ShuffleSource
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.home.data.HomeRepository
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.SystemPlaylistsStatus
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.playlists.data.playPlaylistShuffled
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.UpdateVeilController
import com.bravefen.minstrel.shared.VeilOutcome
import com.bravefen.minstrel.shared.VeilSessionResult
import com.bravefen.minstrel.shared.VeilSettleState
import com.bravefen.minstrel.shared.asCacheFirstStateFlow
import com.bravefen.minstrel.shared.widgets.ArtSettleTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val playlistsRepository: PlaylistsRepository,
    private val libraryRepository: LibraryRepository,
    private val player: PlayerController,
    private val shuffleSource: ShuffleSource,
    private val eventsStream: EventsStream,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    /**
     * Holds the last successfully fetched status. It starts from a default-constructed value until
     * the first refresh succeeds.
     */
    private val systemStatusInternal = MutableStateFlow(SystemPlaylistsStatus())
    val systemStatus: StateFlow<SystemPlaylistsStatus> = systemStatusInternal.asStateFlow()

    /**
     * Reactive offline flag, derived from [NetworkStatusController].state: offline is `Offline`
     * (no network) or `ServerDown` (server unreachable); every other state is online.
     */
    val offline: StateFlow<Boolean> = networkStatus.state
        .map { it == ServerHealth.Offline || it == ServerHealth.ServerDown }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    // Transient one-shot messages for the snackbar.
    private val snackbarMessages = Channel<String>(Channel.BUFFERED)
    /**
     * `receiveAsFlow` hands each message to one collector only. Messages sent while no one
     * collects wait in the buffer.
     */
    val transientMessages: Flow<String> = snackbarMessages.receiveAsFlow()

    // The last Home-index refresh failure; cleared when a refresh succeeds. Surfaces as
    // UiState.Error only while every section is empty.
    private val refreshError = MutableStateFlow<String?>(null)

    /**
     * Per-cover art-load tracker. The [veil] controller takes its art signal from
     * [ArtSettleTracker.inFlight].
     */
    val artTracker = ArtSettleTracker()

    /** The cache-first [UiState] for Home, built from [combineHomeFlows]. */
    val uiState: StateFlow<UiState<HomeSections>> =
        combineHomeFlows().asCacheFirstStateFlow(
            scope = viewModelScope,
        )

    /**
     * The settle signal fed to [veil]: the cache-first [uiState] paired with the art-tracker
     * [ArtSettleTracker.inFlight] count. `quiescent` is `inFlight == 0`.
     */
    private val settleSignal: Flow<VeilSettleState> =
        combine(uiState, artTracker.inFlight) { state, inFlight ->
            VeilSettleState(
                contentKey = state,
                hasContent = state is UiState.Success,
                quiescent = inFlight == 0,
            )
        }

    /**
     * The shared [UpdateVeilController], scoped to [viewModelScope].
     *
     *  - [settleSignal]: the cache-first `uiState` + art-in-flight.
     *  - `shouldVeil`: veil when the state is already `Success` or a cached index exists.
     *  - [reportRefreshOutcome]: outcome messaging.
     *  - [runRefresh]: the refresh body.
     */
    private val veil: UpdateVeilController = UpdateVeilController(
        scope = viewModelScope,
        settleSignal = settleSignal,
        shouldVeil = { uiState.value is UiState.Success || homeRepository.hasCachedIndex() },
        onSessionEnd = ::reportRefreshOutcome,
        work = ::runRefresh,
    )

    /** The updating flag the screen switches on, tied to the shared [veil]'s `visible`. */
    val isUpdating: StateFlow<Boolean> = veil.visible

    /**
     * Init blocks run after the property initializers above them, so `veil` already exists here.
     * Declaration order matters in the same way above: `refreshError` and `artTracker` must stay
     * above `uiState` and `settleSignal`, which read them while being constructed.
     */
    init {
        // Initial refresh request on creation.
        veil.request()

        // Request a refresh whenever connectivity recovers.
        viewModelScope.launch {
            // Each recovery triggers a new request. Coalescing overlapping requests is left to
            // `veil`.
            networkStatus.recoveries().collect { veil.request() }
        }

        // Request a refresh for the live event kinds in VEILED_EVENT_KINDS.
        viewModelScope.launch {
            eventsStream.events
                .filter { it.kind in VEILED_EVENT_KINDS }
                .collect { veil.request() }
        }
    }

    /** Pool tile tap: fetch the cached pool, queue it shuffled. */
    fun playPool(kind: OfflinePoolKind) {
        viewModelScope.launch {
            val pool = when (kind) {
                OfflinePoolKind.RECENTLY_PLAYED -> shuffleSource.recentlyPlayed()
                OfflinePoolKind.LIKED -> shuffleSource.liked()
            }.shuffled()
            if (pool.isEmpty()) {
                // `trySend` never suspends. If the buffer is full, the message is dropped.
                snackbarMessages.trySend("No cached ${kind.label} tracks yet")
            } else {
                // Gives a context key such as "offline:LIKED", from the enum constant name.
                player.setQueue(tracks = pool, initialIndex = 0, source = "offline:${kind.name}")
            }
        }
    }

    /** Most Played tile tap: queue the whole [tracks] list, starting at [startIndex]. An empty
     *  [tracks] never calls `setQueue`; the index is clamped to the queue bounds. */
    fun playMostPlayed(tracks: List<TrackRef>, startIndex: Int) {
        // Required, not just a shortcut: for an empty list `lastIndex` is -1, and `coerceIn(0,
        // -1)` throws `IllegalArgumentException`.
        if (tracks.isEmpty()) return
        // For example, with 5 tracks a `startIndex` of 7 becomes 4 and -1 becomes 0.
        val safeIndex = startIndex.coerceIn(0, tracks.lastIndex)
        player.setQueue(tracks = tracks, initialIndex = safeIndex, source = "home:most_played")
    }

    /**
     * Album tile tap: queue the album's tracks, fetched via [LibraryRepository.refreshAlbumDetail].
     */
    suspend fun playAlbum(albumId: String) {
        // The job belongs to `viewModelScope`, so cancelling the caller only abandons the `join`.
        // Playback setup still completes or posts its message.
        viewModelScope.launch {
            try {
                val detail = libraryRepository.refreshAlbumDetail(albumId)
                if (detail.tracks.isEmpty()) {
                    snackbarMessages.trySend("This album has no tracks to play.")
                } else {
                    player.setQueue(tracks = detail.tracks, initialIndex = 0, source = "album:$albumId")
                }
            } catch (e: Throwable) {
                // Any failure from the fetch becomes a snackbar message instead of propagating to
                // the caller.
                snackbarMessages.trySend("Couldn't start playback: ${ErrorCopy.fromThrowable(e)}")
            }
        }.join()
    }

    /**
     * Artist tile tap: fetch the artist's tracks and queue them shuffled.
     */
    suspend fun playArtistShuffled(artistId: String) {
        viewModelScope.launch {
            try {
                val shuffled = libraryRepository.fetchArtistTracks(artistId).shuffled()
                if (shuffled.isEmpty()) {
                    snackbarMessages.trySend("This artist has no tracks to play.")
                } else {
                    player.setQueue(tracks = shuffled, initialIndex = 0, source = "artist:$artistId")
                }
            } catch (e: Throwable) {
                snackbarMessages.trySend("Couldn't start playback: ${ErrorCopy.fromThrowable(e)}")
            }
        }.join()
    }

    /** Playlists-strip tile tap: play the playlist shuffled via the shared helper. */
    suspend fun playPlaylist(playlist: PlaylistRef) {
        viewModelScope.launch {
            playPlaylistShuffled(playlist, playlistsRepository, player) { snackbarMessages.trySend(it) }
        }.join()
    }

    /** Refresh the Home index, the playlist list and the system-playlist status in parallel.
     *  The playlist and status calls never fail the scope ([runCatching]). A Home-index success
     *  clears [refreshError], a failure sets it. Returns true only if the Home-index refresh
     *  succeeded. */
    private suspend fun runRefresh(): Boolean = coroutineScope {
        // The Home-index failure is caught here and stored in `refreshError` rather than thrown.
        // That lets `combineHomeFlows` show it as `UiState.Error` when nothing is cached.
        val homeSuccess = async {
            runCatching { homeRepository.refreshIndex() }
                .onSuccess { refreshError.value = null }
                .onFailure { refreshError.value = ErrorCopy.fromThrowable(it) }
                .isSuccess
        }
        // `runCatching` inside `launch` keeps a playlist failure from cancelling the sibling jobs
        // and the enclosing `coroutineScope`. A failure is dropped silently.
        val playlists = launch {
            runCatching { playlistsRepository.refreshList() }
        }
        // On failure `systemStatusInternal` keeps its last good value.
        val systemStatuses = launch {
            runCatching { homeRepository.getSystemPlaylistsStatus() }
                .onSuccess { systemStatusInternal.value = it }
        }
        // Wait for the side refreshes before returning, so a session never reports done while the
        // playlist list or system status is still loading. Only the Home-index result decides the
        // Boolean.
        playlists.join()
        systemStatuses.join()
        homeSuccess.await()
    }

    /** Explicit retry through the [veil]. */
    fun retry() {
        veil.request(true)
    }

    /**
     * Pull-to-refresh entry: requests a refresh through the [veil], then waits up to two seconds
     * until the veil is visible or a further session has finished.
     */
    suspend fun refreshFromPull() {
        // Capture the counter before requesting, so a session that finishes before the `combine`
        // below subscribes still counts as `finished != before`.
        val before = veil.finishedSessions.value
        veil.request(true)
        // After 2,000 ms this gives up and returns null rather than throwing, so the pull
        // indicator is released either way.
        withTimeoutOrNull(2_000) {
            combine(veil.visible, veil.finishedSessions) { visible, finished ->
                visible || finished != before
            }.first { it }
        }
    }

    /** Outcome messaging for user-initiated sessions: nothing when changed, "Already up to date"
     *  when unchanged, "Couldn't check for updates" on failure. */
    private fun reportRefreshOutcome(result: VeilSessionResult) {
        // Non-user-initiated sessions, such as those from init, recoveries and events, post no
        // message.
        if (!result.userInitiated) return
        when (result.outcome) {
            VeilOutcome.CHANGED -> {
                // Changed data needs no message.
            }
            VeilOutcome.UNCHANGED -> snackbarMessages.trySend("Already up to date")
            VeilOutcome.FAILED -> snackbarMessages.trySend("Couldn't check for updates")
        }
    }

    /**
     * The five core Home flows, combined into one [HomeSections].
     */
    private fun observeCoreSections(): Flow<HomeSections> = combine(
        homeRepository.observeRecentlyAddedAlbums(),
        homeRepository.observeRediscoverAlbums(),
        homeRepository.observeRediscoverArtists(),
        homeRepository.observeMostPlayedTracks(),
        homeRepository.observeLastPlayedArtists(),
    ) { recentAlbums, albums, artists, mostPlayed, lastPlayed ->
        HomeSections(
            recentlyAddedAlbums = recentAlbums,
            rediscoverAlbums = albums,
            rediscoverArtists = artists,
            mostPlayedTracks = mostPlayed,
            lastPlayedArtists = lastPlayed,
        )
    }

    /**
     * The core sections plus the two "You Might Like" rails, mapped onto the [HomeSections] fields.
     */
    private fun observeHomeSections(): Flow<HomeSections> = combine(
        observeCoreSections(),
        homeRepository.observeYouMightLikeAlbums(),
        homeRepository.observeYouMightLikeArtists(),
    ) { core, likeAlbums, likeArtists ->
        core.copy(
            youMightLikeAlbums = likeAlbums,
            youMightLikeArtists = likeArtists,
        )
    }

    /**
     * The merged Home flow: the content sections + the user's playlists. Non-empty →
     * [UiState.Success]; all-empty → [UiState.Error] if a [refreshError] is set, otherwise
     * [UiState.Empty].
     */
    private fun combineHomeFlows(): Flow<UiState<HomeSections>> = combine(
        observeHomeSections(),
        playlistsRepository.observeAll(),
        refreshError,
    ) { sections, playlists, error ->
        val merged = sections.copy(playlists = playlists)
        // Cached content always wins over a refresh error. Error shows only when every section and
        // the playlists are empty.
        if (merged.isAllEmpty) {
            if (error != null) UiState.Error(error) else UiState.Empty
        } else {
            UiState.Success(merged)
        }
    }

    /**
     * These strings are compared exactly against each event's `kind`. Any other kind is ignored.
     */
    private companion object {
        /** The live event kinds that trigger a Home refresh request. */
        val VEILED_EVENT_KINDS = setOf(
            "playlist.system_rebuilt",
            "playlist.created",
            "playlist.updated",
            "playlist.deleted",
            "playlist.tracks_changed",
            "scan.run_finished",
        )
    }
}
