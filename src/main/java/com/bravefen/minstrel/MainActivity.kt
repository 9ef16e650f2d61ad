package com.bravefen.minstrel

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.bravefen.minstrel.auth.ui.AuthGateViewModel
import com.bravefen.minstrel.cache.CachedTrackIds
import com.bravefen.minstrel.connectivity.LocalServerHealth
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.nav.DetailSeedCache
import com.bravefen.minstrel.nav.LocalDetailSeedCache
import com.bravefen.minstrel.nav.MinstrelNavGraph
import com.bravefen.minstrel.nav.NowPlaying
import com.bravefen.minstrel.shared.widgets.LocalCachedTrackIds
import com.bravefen.minstrel.theme.MinstrelTheme
import com.bravefen.minstrel.theme.ThemePreferenceViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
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
                pendingOpenNowPlaying = pendingOpenNowPlaying.asStateFlow(),
                onOpenedNowPlaying = { pendingOpenNowPlaying.value = false },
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

// ── Composables that depend on injected singletons ─────────────────

@Composable
fun App(
    seedCache: DetailSeedCache,
    cachedTrackIds: CachedTrackIds,
    serverHealth: NetworkStatusController,
    pendingOpenNowPlaying: StateFlow<Boolean>,
    onOpenedNowPlaying: () -> Unit,
    themeVm: ThemePreferenceViewModel = hiltViewModel(),
    gate: AuthGateViewModel = hiltViewModel(),
) {
    val themeMode by themeVm.themeMode.collectAsStateWithLifecycle()
    // The set value itself is provided, not the flow, so readers recompose whenever the cached IDs
    // change.
    val cachedIds by cachedTrackIds.ids.collectAsStateWithLifecycle()
    val health by serverHealth.state.collectAsStateWithLifecycle()
    val pending by pendingOpenNowPlaying.collectAsStateWithLifecycle()
    MinstrelTheme(darkOverride = themeMode.toDarkOverride()) {
        // The seed cache, the cached-IDs set and the server health are
        // pushed via CompositionLocal so feature screens can read them
        // without prop drilling.
        CompositionLocalProvider(
            LocalDetailSeedCache provides seedCache,
            LocalCachedTrackIds provides cachedIds,
            LocalServerHealth provides health,
        ) {
        val startDestination by gate.startDestination.collectAsStateWithLifecycle()
        // Hold off rendering NavHost until AuthGateViewModel resolves the
        // launch destination.
        val destination = startDestination
        // Null means the gate has not resolved yet. Any non-null value is used as the graph's
        // start.
        if (destination == null) {
            BootSplash()
        } else {
            // Created only once a destination exists, so the controller is never built against the
            // splash.
            val navController = rememberNavController()

            // A pending request to open NowPlaying navigates there once,
            // then reports back so the flag can be cleared.
            LaunchedEffect(pending, navController) {
                // Keyed on pending, so clearing the flag reruns this effect as a no-op. A request
                // raised during the splash is still handled once the graph exists.
                if (pending) {
                    navController.navigate(NowPlaying) {
                        // Keeps a second NowPlaying from stacking when it is already on top of the
                        // back stack.
                        launchSingleTop = true
                    }
                    // Called only after navigate, so the flag stays set until the navigation has
                    // been issued.
                    onOpenedNowPlaying()
                }
            }

            MinstrelNavGraph(
                navController = navController,
                startDestination = destination,
                modifier = Modifier.fillMaxSize(),
            )
        }
        }
    }
}

// Just a themed surface, no spinner, shown while the start destination
// is being resolved.
@Composable
private fun BootSplash() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {}
}
