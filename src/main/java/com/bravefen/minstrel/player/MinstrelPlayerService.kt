package com.bravefen.minstrel.player

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.session.MediaSession
import com.bravefen.minstrel.MainActivity
import com.bravefen.minstrel.likes.data.LikesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The media session service that [PlayerController]'s MediaController binds to. It owns the
 * player built by [PlayerFactory] and the session that exposes it, with the like command and
 * artwork loading; the notification opens Now Playing.
 */
@AndroidEntryPoint
class MinstrelPlayerService : Hilt_MinstrelPlayerService() {

    @Inject lateinit var playerFactory: PlayerFactory
    @Inject lateinit var likesRepository: LikesRepository

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val openNowPlaying = Intent(this, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_OPEN_NOW_PLAYING, true)
        session = MediaSession.Builder(this, playerFactory.build())
            .setCallback(LikeMediaCallback(likesRepository, scope))
            .setBitmapLoader(playerFactory.buildBitmapLoader())
            .setSessionActivity(
                PendingIntent.getActivity(
                    this, 0, openNowPlaying,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            .build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    /** Swiping the app away stops the service unless something is playing. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = session?.player
        if (player == null || !player.playWhenReady || player.mediaItemCount == 0) stopSelf()
    }

    override fun onDestroy() {
        session?.run {
            player.release()
            release()
        }
        session = null
        scope.cancel()
        super.onDestroy()
    }
}
