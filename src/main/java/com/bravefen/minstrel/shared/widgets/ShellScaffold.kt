package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel
import com.bravefen.minstrel.connectivity.ui.ConnectionErrorBanner
import com.bravefen.minstrel.player.ui.MiniPlayer
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel
import com.bravefen.minstrel.update.ui.UpdateBanner
import com.bravefen.minstrel.update.ui.VersionTooOldBanner

/**
 * Outer scaffold that composes the global notice banners, the shared snackbar host, the
 * mini-player and the system-bar handling in one place.
 *
 * Stacks, top-to-bottom, below the status bar (via [Modifier.statusBarsPadding]):
 *  - the banners ([VersionTooOldBanner], [UpdateBanner], [ConnectionErrorBanner]);
 *  - **content**, weighted to fill the remaining height, with the navigation-bar insets
 *    consumed;
 *  - a single shared [SnackbarHost], fed by [TrackActionsViewModel],
 *    [PlaybackErrorViewModel] and [OfflineWriteHintViewModel] messages;
 *  - [MiniPlayer], then a `windowInsetsBottomHeight(navigationBars)` Spacer.
 */
@Composable
fun ShellScaffold(
    onExpandPlayer: () -> Unit,
    modifier: Modifier = Modifier,
    trackActionsViewModel: TrackActionsViewModel = hiltViewModel(),
    playbackErrorViewModel: PlaybackErrorViewModel = hiltViewModel(),
    offlineWriteHintViewModel: OfflineWriteHintViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    // Remembered so the one host and its queue survive recomposition; all three collectors below
    // post to it.
    val snackbarHostState = remember { SnackbarHostState() }

    // One collector per event source, each feeding the shared snackbar host.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per composition and keeps collecting from the first
        // view model passed, even if a different instance is supplied later.
        trackActionsViewModel.transientMessages.collect { snackbarHostState.showSnackbar(it) }
    }
    // A separate effect per source, because showSnackbar suspends until its snackbar is dismissed;
    // one shared collector would stall the other streams meanwhile.
    LaunchedEffect(Unit) {
        playbackErrorViewModel.messages.collect { snackbarHostState.showSnackbar(it) }
    }
    LaunchedEffect(Unit) {
        offlineWriteHintViewModel.messages.collect { snackbarHostState.showSnackbar(it) }
    }

    // statusBarsPadding also consumes the status-bar insets, so nothing inside, content included,
    // adds that padding again.
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Version gate above the update nudge.
        VersionTooOldBanner()
        UpdateBanner()
        ConnectionErrorBanner()

        // weight(1f) gives content only the height left after the banners, snackbar host,
        // mini-player and spacer take their natural size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                // The Spacer below reserves the navigation-bar space, so content must not
                // apply those insets again.
                .consumeWindowInsets(WindowInsets.navigationBars),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
        // Shared host for feedback snackbars.
        SnackbarHost(hostState = snackbarHostState)
        // Placed after the host, so snackbars appear just above the mini-player and never cover
        // it.
        MiniPlayer(onExpandClick = onExpandPlayer)
        // Reserve navigation-bars space below the mini-player.
        Spacer(
            modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars),
        )
    }
}
