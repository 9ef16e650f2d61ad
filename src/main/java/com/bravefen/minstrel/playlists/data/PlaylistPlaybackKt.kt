package com.bravefen.minstrel.playlists.data

import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.player.PlayerController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Upper bound, in milliseconds, on the whole fetch; past 8 s the user gets the connection message.
 */
private const val PLAYLIST_FETCH_TIMEOUT_MS = 8_000L

/**
 * Fetch a playlist's full track list and hand it to the player as a queue.
 * System playlists are shuffled client-side; other playlists keep their order.
 */
suspend fun playPlaylistShuffled(
    playlist: PlaylistRef,
    repository: PlaylistsRepository,
    player: PlayerController,
    onMessage: (String) -> Unit,
) {
    val detail = fetchPlaylistDetail(playlist, repository, onMessage) ?: return
    val refs = detail.tracks.toPlayableTrackRefs()
    if (refs.isEmpty()) {
        onMessage("Mix isn't ready yet - try again in a moment")
        return
    }
    // Only a refreshable playlist passes its system variant to the player; other playlists are
    // queued without one.
    val variant = if (playlist.refreshable) playlist.systemVariant else null
    // Shuffling depends on isSystem, not refreshable, so every system playlist is shuffled
    // whichever fetch path was used.
    val tracks = if (playlist.isSystem) refs.shuffled() else refs
    player.setQueue(tracks, 0, variant)
}

/**
 * Fetch the target playlist's detail (tracks included). A refreshable system
 * playlist (`refreshable == true` AND `systemVariant != null`) goes through
 * [PlaylistsRepository.systemShuffle]; every other playlist goes through
 * [PlaylistsRepository.refreshDetail]. The tracks are NOT filtered here; the
 * caller filters them.
 *
 * Returns null on any fetch failure after surfacing the reason via [onMessage].
 */
private suspend fun fetchPlaylistDetail(
    playlist: PlaylistRef,
    repository: PlaylistsRepository,
    onMessage: (String) -> Unit,
): com.bravefen.minstrel.playlists.data.PlaylistDetailRef? {
    return try {
        withTimeout(PLAYLIST_FETCH_TIMEOUT_MS) {
            val variant = playlist.systemVariant
            if (playlist.refreshable && variant != null) {
                repository.systemShuffle(variant)
            } else {
                repository.refreshDetail(playlist.id)
            }
        }
    } catch (e: TimeoutCancellationException) {
        // This catch comes before Throwable so a timeout gets the connection hint instead of the
        // generic error text.
        onMessage("Couldn't load playlist - check your connection")
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onMessage("Couldn't load playlist: ${ErrorCopy.fromThrowable(e)}")
        null
    }
}
