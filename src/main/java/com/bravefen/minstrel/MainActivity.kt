package com.bravefen.minstrel

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.bravefen.minstrel.cache.CachedTrackIds
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.nav.DetailSeedCache
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    // Hilt-injected seed cache handed to the composable tree.
    @Inject lateinit var seedCache: DetailSeedCache

    // Injected and passed through to the composable tree.
    @Inject lateinit var cachedTrackIds: com.bravefen.minstrel.cache.CachedTrackIds
    @Inject lateinit var serverHealth: NetworkStatusController

    // A one-shot request to open now playing (set from the
    // [EXTRA_OPEN_NOW_PLAYING] intent extra in onCreate/onNewIntent).
    private val pendingOpenNowPlaying = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Latched before setContent so the first composition already sees a pending request.
        consumeOpenNowPlayingIntent(intent)
        setContent {
            App(
                seedCache = seedCache,
                cachedTrackIds = cachedTrackIds,
                serverHealth = serverHealth,
                openNowPlayingRequest = pendingOpenNowPlaying.asStateFlow(),
                onOpenNowPlayingConsumed = { pendingOpenNowPlaying.value = false },
            )
        }
    }

    // When the activity is already alive a new intent lands here instead of
    // onCreate, so the request has to be latched too.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the delivered intent directly, because this override never passes it to setIntent.
        consumeOpenNowPlayingIntent(intent)
    }

    private fun consumeOpenNowPlayingIntent(intent: Intent?) {
        // A null intent or a missing or false extra leaves any pending request untouched; only
        // true sets it.
        if (intent?.getBooleanExtra(EXTRA_OPEN_NOW_PLAYING, false) == true) {
            pendingOpenNowPlaying.value = true
            // Strip it so a config change can't re-trigger the reveal.
            intent.removeExtra(EXTRA_OPEN_NOW_PLAYING)
        }
    }

    companion object {
        /** Intent extra requesting that now playing be opened. */
        const val EXTRA_OPEN_NOW_PLAYING = "com.bravefen.minstrel.action.OPEN_NOW_PLAYING"
    }
}
