package com.bravefen.minstrel.playlists.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.events.LiveEvent
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.models.PlaylistTrackRef
import com.bravefen.minstrel.nav.DetailSeedCache
import com.bravefen.minstrel.nav.PlaylistDetail
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.playlists.data.toPlayableTrackRefs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * State holder for a single playlist's detail screen. The playlist id is read
 * from the typed [PlaylistDetail] route stored in the [SavedStateHandle].
 */
@HiltViewModel
class PlaylistDetailViewModel @Inject constructor(
    private val repository: PlaylistsRepository,
    private val likes: LikesRepository,
    private val player: PlayerController,
    private val eventsStream: EventsStream,
    private val seedCache: DetailSeedCache,
    networkStatus: NetworkStatusController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The handle must hold the PlaylistDetail route arguments for this screen.
     */
    private val route: PlaylistDetail = savedStateHandle.toRoute()
    val playlistId: String = route.id

    private val internal = MutableStateFlow<PlaylistDetailUiState>(
        PlaylistDetailUiState.Loading(),
    )
    val uiState: StateFlow<PlaylistDetailUiState> = internal.asStateFlow()

    /**
     * One-shot signal fired when a `playlist.deleted` push arrives for the
     * playlist on screen.
     */
    private val _deleted = Channel<Unit>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each signal to only one collector, so a second collector would split the
     * signals.
     */
    val deleted: Flow<Unit> = _deleted.receiveAsFlow()

    /**
     * One-shot signal carrying the non-empty playlist id returned by
     * [regenerate] or [reloadRebuilt].
     */
    private val _regenerated = Channel<String>(Channel.BUFFERED)
    val regenerated: Flow<String> = _regenerated.receiveAsFlow()

    /**
     * Stale-content flag raised by a `playlist.system_rebuilt` push while a
     * refreshable system playlist is on screen; cleared by [reloadRebuilt] or
     * [dismissStale].
     */
    private val _stale = MutableStateFlow(false)
    val stale: StateFlow<Boolean> = _stale.asStateFlow()

    /**
     * Liked track ids, used to show each track row's like state and to decide
     * the desired state in [toggleLikeTrack].
     */
    val likedTrackIds: StateFlow<Set<String>> = likes.observeLikedTrackIds()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    init {
        // Initial load.
        refresh()
        // Only `playlist.` events are relevant here; the payload's
        // `playlist_id` decides whether they concern this playlist.
        viewModelScope.launch {
            eventsStream.events
                .filter { it.kind.startsWith(prefix = "playlist.") }
                .collect { handlePlaylistEvent(it) }
        }
        // When connectivity recovers, retry a load that ended in an error.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Only an Error state is retried, so a load in progress or already shown is not
                // restarted by each recovery.
                if (internal.value is PlaylistDetailUiState.Error) refresh()
            }
        }
    }

    /**
     * A `playlist.system_rebuilt` push is kind-driven (not id-matched) and only
     * marks a refreshable system playlist stale. Other kinds apply only when
     * the payload's `playlist_id` matches: `playlist.deleted` fires [deleted],
     * `playlist.updated` and `playlist.tracks_changed` refetch.
     */
    private fun handlePlaylistEvent(event: LiveEvent) {
        // Checked before the id lookup because this kind is not matched by playlist_id, and its
        // payload may not carry one.
        if (event.kind == "playlist.system_rebuilt") {
            markStaleIfSystem()
            return
        }
        // A missing or JSON-null `playlist_id` drops the event.
        val payloadId = event.data["playlist_id"]
            ?.jsonPrimitive?.contentOrNull
            ?: return
        if (payloadId != playlistId) return
        when (event.kind) {
            "playlist.deleted" -> _deleted.trySend(Unit)
            "playlist.updated",
            "playlist.tracks_changed" -> refresh()
        }
    }

    /**
     * Raise the stale flag if the screen shows a system playlist that is
     * refreshable.
     */
    private fun markStaleIfSystem() {
        // Only a loaded playlist can be marked. A rebuild push that arrives during Loading or
        // Error is ignored, not deferred.
        val playlist = (internal.value as? PlaylistDetailUiState.Success)?.detail?.playlist
        if (playlist?.systemVariant != null && playlist.refreshable) {
            _stale.value = true
        }
    }

    /**
     * Toggle the like state of the supplied track through
     * [LikesRepository.toggleLike].
     */
    fun toggleLikeTrack(trackId: String) {
        // The desired state is read from the current snapshot before launching. While nothing
        // collects likedTrackIds, its value stays the empty initial set, so every track reads as
        // unliked and the request asks to like it.
        val shouldBeLiked = trackId !in likedTrackIds.value
        viewModelScope.launch {
            likes.toggleLike(entityType = "track", entityId = trackId, desiredState = shouldBeLiked)
        }
    }

    /**
     * Re-fetch the detail for [playlistId]. Transitions through
     * [PlaylistDetailUiState.Loading] with the last-known
     * [com.bravefen.minstrel.models.PlaylistRef] (or the one cached in
     * [DetailSeedCache]) as seed. Any failure becomes
     * [PlaylistDetailUiState.Error].
     */
    fun refresh(): Job = viewModelScope.launch {
        try {
            // The seed keeps the header visible while reloading. An Error state, or a Loading
            // state without a seed, falls back to the seed cache and may still end up null.
            val seed = when (val current = internal.value) {
                is PlaylistDetailUiState.Loading -> current.seed
                is PlaylistDetailUiState.Success -> current.detail.playlist
                is PlaylistDetailUiState.Error -> null
            } ?: seedCache.peekPlaylist(playlistId)
            internal.value = PlaylistDetailUiState.Loading(seed = seed)
            val detail = repository.refreshDetail(playlistId)
            internal.value = PlaylistDetailUiState.Success(detail)
        } catch (err: Throwable) {
            internal.value = PlaylistDetailUiState.Error(ErrorCopy.fromThrowable(err))
        }
    }

    /**
     * Regenerate the refreshable system playlist on screen and emit the
     * returned playlist id on [regenerated].
     */
    fun regenerate() {
        val playlist = (internal.value as? PlaylistDetailUiState.Success)?.detail?.playlist
            ?: return
        // A null systemVariant or a non-refreshable playlist leaves nothing to regenerate.
        val variant = playlist.systemVariant.takeIf { playlist.refreshable } ?: return
        viewModelScope.launch {
            // Best-effort: a failure or an empty id emits nothing.
            runCatching { repository.refreshSystemPlaylist(variant) }
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { _regenerated.trySend(it) }
        }
    }

    /**
     * Clear the stale banner, fire a fresh system shuffle for the refreshable
     * system playlist on screen and emit the new playlist id on [regenerated].
     */
    fun reloadRebuilt() {
        val playlist = (internal.value as? PlaylistDetailUiState.Success)?.detail?.playlist
            ?: return
        val variant = playlist.systemVariant.takeIf { playlist.refreshable } ?: return
        // The banner is cleared before the request, so it stays cleared even if the shuffle fails
        // or returns an empty id.
        _stale.value = false
        viewModelScope.launch {
            runCatching { repository.systemShuffle(variant).playlist.id }
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { _regenerated.trySend(it) }
        }
    }

    /** Dismiss the stale banner without reloading. */
    fun dismissStale() {
        _stale.value = false
    }

    /**
     * Queue the playable entries of [tracks], starting at [startTrackId] (or
     * the first entry when it isn't found). Does nothing when no entry is
     * playable.
     */
    fun play(
        tracks: List<PlaylistTrackRef>,
        startTrackId: String?,
    ) {
        val refs = tracks.toPlayableTrackRefs()
        if (refs.isEmpty()) return
        // startIndex indexes the playable refs, not [tracks]. A null or unmatched startTrackId
        // gives -1, which is raised to 0 (the first playable entry).
        val startIndex = refs.indexOfFirst { it.id == startTrackId }.coerceAtLeast(0)
        // Key the queue by the refreshable system variant, or `playlist:<id>`
        // otherwise.
        val playlist = (internal.value as? PlaylistDetailUiState.Success)?.detail?.playlist
        // Before a Success state exists, the key falls back to the plain form. For example, id
        // "abc" gives "playlist:abc".
        val queueId = playlist?.let { p ->
            p.systemVariant.takeIf { p.refreshable } ?: "playlist:$playlistId"
        } ?: "playlist:$playlistId"
        player.setQueue(
            tracks = refs,
            initialIndex = startIndex,
            source = queueId,
        )
    }
}
