package com.bravefen.minstrel.player

import android.os.Bundle
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.bravefen.minstrel.likes.data.LikesRepository
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * MediaSession callback that handles a custom "toggle like" command for the
 * current track.
 *
 * We override:
 *   - [onConnect] to advertise the custom toggle command (otherwise the
 *     session rejects it).
 *   - [onCustomCommand] to execute the toggle when the command arrives.
 *
 * Uses [LikesRepository.observeIsLiked] + [LikesRepository.toggleLike] for
 * a simple one-shot read-then-flip.
 */
class LikeMediaCallback(
    private val likes: LikesRepository,
    private val scope: CoroutineScope,
) : MediaSession.Callback {

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult {
        // Built on the default session commands so the standard ones remain available; without the
        // added command, controllers sending it are rejected.
        val availableCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS
            .buildUpon()
            .add(SessionCommand(CMD_TOGGLE_LIKE, Bundle.EMPTY))
            .build()
        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(availableCommands)
            .build()
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        // Only the toggle action is handled; any other custom action reports not supported.
        if (customCommand.customAction != CMD_TOGGLE_LIKE) {
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }
        return launchToggleForCurrent(session)
    }

    private fun launchToggleForCurrent(session: MediaSession): ListenableFuture<SessionResult> {
        // With no current item or no media id, nothing is written and the result is skipped.
        val mediaItem = session.player.currentMediaItem ?: return Futures.immediateFuture(
            SessionResult(SessionResult.RESULT_INFO_SKIPPED),
        )
        val ref = mediaItem.mediaId
        if (ref.isEmpty()) {
            return Futures.immediateFuture(
                SessionResult(SessionResult.RESULT_INFO_SKIPPED),
            )
        }
        // Best-effort. The Flow read + write runs on a side scope; the
        // ListenableFuture resolves immediately.
        scope.launch {
            // Reads one snapshot of the liked state; the write sets its negation.
            val isLiked = likes.observeIsLiked("track", ref).first()
            likes.toggleLike("track", ref, !isLiked)
        }
        // Success is returned before the read and write run, so a later failure there is not
        // reported to the controller.
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    companion object {
        /**
         * Must match the action controllers send and the command advertised in onConnect.
         */
        const val CMD_TOGGLE_LIKE = "minstrel.toggle_like"
    }
}
