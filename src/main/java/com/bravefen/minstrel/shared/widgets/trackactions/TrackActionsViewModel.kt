/*
 * Forwards per-track actions (queueing, likes, radio, playlist adds, hiding and unhiding) to the
 * injected player and repositories. Suspending calls run in viewModelScope. Results reach the UI
 * two ways: short text messages on a buffered shared flow, and a state flow holding the set of
 * hidden track IDs. That set is reloaded from the quarantine repository at construction, after
 * each successful flag or unflag, and on every event whose kind starts with "quarantine.".
 */
package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.quarantine.data.QuarantineRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * ViewModel behind the per-track actions: queueing, likes, radio,
 * playlists and hiding.
 */
@HiltViewModel
class TrackActionsViewModel @Inject constructor(
    private val likes: LikesRepository,
    private val quarantine: QuarantineRepository,
    private val player: PlayerController,
    private val playlists: PlaylistsRepository,
    private val eventsStream: EventsStream,
) : ViewModel() {

    /** Transient messages (toasts) for the UI to show. */
    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * There is no replay, so messages emitted while nothing collects are lost. With a collector,
     * up to four can wait in the buffer; after that, tryEmit returns false and the message is
     * dropped.
     */
    val transientMessages: SharedFlow<String> = messages.asSharedFlow()

    /** IDs the user has hidden. */
    private val hiddenTrackIdsInternal = MutableStateFlow<Set<String>>(emptySet())
    val hiddenTrackIds: StateFlow<Set<String>> = hiddenTrackIdsInternal.asStateFlow()

    init {
        refreshHidden()
        // Refresh the hidden list whenever a quarantine event arrives.
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope. Each matching event starts a
            // separate reload.
            eventsStream.events.filter { it.kind.startsWith("quarantine.") }
                .collect { refreshHidden() }
        }
    }

    fun isLikedFlow(trackId: String): Flow<Boolean> = likes.observeIsLiked("track", trackId)

    /**
     * This emits on every change to the hidden set, even when this track's membership stays the
     * same.
     */
    fun isHiddenFlow(trackId: String): Flow<Boolean> =
        hiddenTrackIds.map { it.contains(trackId) }

    fun playNext(track: TrackRef) {
        player.playNext(track)
        // The message goes out right after the call returns, whatever the player does with the
        // track.
        messages.tryEmit("Added to queue (next)")
    }

    fun enqueue(track: TrackRef) {
        player.enqueue(track)
        messages.tryEmit("Added to queue")
    }

    fun toggleLike(trackId: String, currentlyLiked: Boolean) {
        viewModelScope.launch {
            runCatching {
                // The new state is the negation of what the caller passes: currentlyLiked = true
                // sends false. A failure is caught and produces no message.
                likes.toggleLike("track", trackId, !currentlyLiked)
            }
        }
    }

    fun startRadio(trackId: String) {
        viewModelScope.launch {
            runCatching { player.startRadio(trackId) }
                .onFailure {
                    messages.tryEmit("Couldn't start radio: ${ErrorCopy.fromThrowable(it)}")
                }
        }
    }

    fun appendToPlaylist(playlistId: String, trackId: String) {
        viewModelScope.launch {
            runCatching { playlists.appendTrack(playlistId, trackId) }
                .onSuccess { messages.tryEmit("Added to playlist") }
                .onFailure {
                    messages.tryEmit("Couldn't add to playlist: ${ErrorCopy.fromThrowable(it)}")
                }
        }
    }

    fun flag(track: TrackRef, reason: String, notes: String) {
        viewModelScope.launch {
            runCatching {
                // On success, the hidden set is reloaded rather than edited locally.
                quarantine.flag(track, reason, notes)
            }.onSuccess { refreshHidden() }
                .onFailure {
                    messages.tryEmit("Couldn't hide: ${ErrorCopy.fromThrowable(it)}")
                }
        }
    }

    fun unflag(trackId: String) {
        viewModelScope.launch {
            runCatching { quarantine.unflag(trackId) }
                .onSuccess { refreshHidden() }
                .onFailure {
                    messages.tryEmit("Couldn't unhide: ${ErrorCopy.fromThrowable(it)}")
                }
        }
    }

    /**
     * Each call launches its own coroutine, so overlapping reloads may finish in any order and the
     * last one wins. A failed reload keeps the previous set. Duplicate rows collapse: track IDs a,
     * a, b become {a, b}.
     */
    private fun refreshHidden() {
        viewModelScope.launch {
            runCatching { quarantine.listMine() }.onSuccess { rows ->
                hiddenTrackIdsInternal.value = rows.map { it.trackId }.toSet()
            }
        }
    }
}
