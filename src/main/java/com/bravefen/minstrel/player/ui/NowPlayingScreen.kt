/*
 * Builds the full-screen player. NowPlayingScreen collects PlayerViewModel.uiState and feeds two
 * message flows into one snackbar host. With no track it waits and then pops itself; with a track
 * it draws a Scaffold over a gradient tinted by the cover's dominant color. NowPlayingBody adds
 * the output-route state and the Bluetooth permission result, and NowPlayingContent stacks cover,
 * header, actions, device chip and playback controls in one scrolling column. A nested-scroll
 * connection turns downward overscroll into a back pop, and a key handler sends hardware volume
 * keys to an active UPnP renderer.
 */
package com.bravefen.minstrel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.composables.icons.lucide.ChevronDown
import com.composables.icons.lucide.ListMusic
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music
import com.composables.icons.lucide.Pause
import com.composables.icons.lucide.Play
import com.composables.icons.lucide.Repeat
import com.composables.icons.lucide.Repeat1
import com.composables.icons.lucide.Shuffle
import com.composables.icons.lucide.SkipBack
import com.composables.icons.lucide.SkipForward
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.LocalAnimatedContentScope
import com.bravefen.minstrel.nav.LocalSharedTransitionScope
import com.bravefen.minstrel.nav.NowPlaying
import com.bravefen.minstrel.nav.Queue
import com.bravefen.minstrel.player.PlayerUiState
import com.bravefen.minstrel.player.RepeatMode
import com.bravefen.minstrel.player.output.DeviceChip
import com.bravefen.minstrel.player.output.OutputPickerSheet
import com.bravefen.minstrel.player.output.OutputPickerViewModel
import com.bravefen.minstrel.player.output.OutputRoute
import com.bravefen.minstrel.player.output.RouteSnapshot
import com.bravefen.minstrel.shared.formatDuration
import com.bravefen.minstrel.shared.millisToSeconds
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel
import com.bravefen.minstrel.theme.LocalActionColors
import com.bravefen.minstrel.theme.BraveFenFlatTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Downward pull, in raw pixels rather than dp, that the drag-dismiss connection must accumulate
 * before it pops the screen.
 */
private const val DRAG_DISMISS_THRESHOLD_PX = 200f
/**
 * Upper bound on the cover width; in narrower columns the cover fills the width instead.
 */
private const val COVER_MAX_WIDTH_DP = 320
// Grace period before popping the screen when no track is bound.
private const val POP_GRACE_MS = 500L
// Scrubber: 4dp tall track with a 2dp corner radius and a 4dp-wide ×
// 18dp-tall primary thumb.
private val SCRUB_TRACK_HEIGHT_DP: Dp = 4.dp
private val SCRUB_TRACK_CORNER_DP: Dp = 2.dp
private val SCRUB_THUMB_WIDTH_DP: Dp = 4.dp
private val SCRUB_THUMB_HEIGHT_DP: Dp = 18.dp
/**
 * Size of both the play/pause icon and the spinner that replaces it, so the middle button keeps
 * one footprint in either state.
 */
private const val PLAY_PAUSE_ICON_DP = 56
/**
 * Sizes the music-note fallback icon drawn inside the cover when no image is shown.
 */
private const val TRANSPORT_ICON_DP = 36
// Background gradient stops: dominant color at 55% alpha at the top,
// 18% alpha at the 45% stop, theme background at the bottom.
private const val DOMINANT_TINT_TOP = 0.55f
private const val DOMINANT_TINT_MID = 0.18f
private const val DOMINANT_TINT_MID_STOP = 0.45f

/**
 * Entry composable for the Now Playing destination. The state and both snackbar collectors are set
 * up before the null-track check returns, so messages still appear while the guard waits. With a
 * track present it wires up the output picker, UPnP volume keys with focus, and drag-to-dismiss,
 * then draws the body over the dominant-color gradient.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
fun NowPlayingScreen(
    navController: NavHostController,
    viewModel: PlayerViewModel = hiltViewModel(),
    trackActionsViewModel: TrackActionsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the host and its pending snackbars outlive recomposition; both collectors
    // below post into it.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so each collector starts once when the screen enters composition and runs
    // until it leaves; showSnackbar suspends until the snackbar closes, so messages from one flow
    // are shown one after another.
    LaunchedEffect(Unit) {
        trackActionsViewModel.transientMessages.collect { message -> snackbarHostState.showSnackbar(message) }
    }
    LaunchedEffect(Unit) {
        viewModel.dropEvents.collect { message -> snackbarHostState.showSnackbar(message) }
    }

    val ref = uiState.currentTrack
    if (ref == null) {
        // Drawn in place of the Scaffold; returning here keeps the rest of the body from reading a
        // null track.
        NowPlayingNullTrackGuard(navController, viewModel)
        return
    }

    // Obtained only once a track exists; its activeUpnp state decides whether volume keys are
    // routed and whether focus is requested.
    val pickerModel = hiltViewModel<OutputPickerViewModel>()
    val activeUpnp by pickerModel.activeUpnp.collectAsStateWithLifecycle()
    val keyHandler = rememberUpnpVolumeKeyHandler(activeUpnp)
    val focusRequester = remember { FocusRequester() }
    // Focus is needed because onKeyEvent only sees key events while this node or a child has
    // focus; it is requested each time a UPnP route becomes active.
    LaunchedEffect(activeUpnp) { if (activeUpnp != null) focusRequester.requestFocus() }

    // The dominant color is used only for the background gradient.
    val dominant = rememberDominantColor(ref.coverUrl)
    val onBack: () -> Unit = { navController.popBackStack() }
    // Built with the same pop as the close button, so a long enough downward overscroll leaves the
    // screen the same way.
    val scrollConnection = rememberDragDismissConnection(onDismiss = onBack)

    // Modifier order matters: focusRequester sits before focusable so requestFocus lands on that
    // node, and onKeyEvent receives the focused screen's key events. The container is transparent
    // and the gradient Box ignores the inner padding, so the gradient also spans the area behind
    // the top bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollConnection)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent(keyHandler),
        topBar = { NowPlayingTopBar(onClose = { navController.popBackStack() }) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = Color.Transparent,
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().background(dominantGradient(dominant))) {
            NowPlayingBody(
                inner = inner,
                uiState = uiState,
                ref = ref,
                navController = navController,
                model = viewModel,
                trackActionsModel = trackActionsViewModel,
                pickerModel = pickerModel,
            )
        }
    }
}

/**
 * Pops the now-playing destination after [POP_GRACE_MS] if the player
 * still has no current track.
 */
@Composable
private fun NowPlayingNullTrackGuard(
    controller: NavHostController,
    model: PlayerViewModel,
) {
    // Keyed on Unit, so the timer runs once per entry into composition; if a track appears first,
    // NowPlayingScreen stops calling the guard, the effect is cancelled and no pop happens.
    LaunchedEffect(Unit) {
        delay(POP_GRACE_MS)
        // Reads the view model's current value after the delay, not a value captured at
        // composition, so a track that arrives within the grace period keeps the screen open.
        if (model.uiState.value.currentTrack == null) controller.popBackStack()
    }
}

/**
 * Builds the background brush from the cover's dominant color; it is composable only so it can
 * read the theme background.
 */
@Composable
private fun dominantGradient(dominant: Color): Brush {
    // Resolve the theme background in composition scope.
    val bg = MaterialTheme.colorScheme.background
    // Stops are fractions of the height: for a 1,000px tall box the tint fades from 55% to 18%
    // alpha across the first 450px, then blends into the opaque background by the bottom edge.
    return Brush.verticalGradient(
        colorStops = arrayOf(
            0f to dominant.copy(alpha = DOMINANT_TINT_TOP),
            DOMINANT_TINT_MID_STOP to dominant.copy(alpha = DOMINANT_TINT_MID),
            1f to bg,
        ),
    )
}

/**
 * Drag-dismiss-to-close gesture. A `NestedScrollConnection` on the outer
 * Scaffold absorbs downward user drags in [onPostScroll] (after the
 * inner [verticalScroll] has consumed what it can). Once the accumulated
 * downward pull crosses [thresholdPx], [onDismiss] is called once and the
 * connection latches so the same drag never fires it twice.
 *
 * The accumulated pull is reset in `onPreFling` so a release without
 * crossing the threshold starts the next gesture from zero.
 */
@Composable
private fun rememberDragDismissConnection(
    onDismiss: () -> Unit,
    thresholdPx: Float = DRAG_DISMISS_THRESHOLD_PX,
): NestedScrollConnection = remember(onDismiss, thresholdPx) {
    // Holds per-instance state; remember rebuilds the object, resetting both fields, whenever
    // onDismiss or thresholdPx changes.
    object : NestedScrollConnection {
        /**
         * Downward pixels left over after the inner scroll, summed over the current drag.
         */
        private var accumulated = 0f
        /**
         * Set on the first dismissal; from then on every scroll and fling is swallowed.
         */
        private var dismissed = false

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            // After dismissal all remaining delta is reported as consumed, so nothing else scrolls
            // while the screen pops.
            if (dismissed) return available
            // Only finger drags count; fling-driven scrolling neither adds to the pull nor is
            // consumed here.
            if (source != NestedScrollSource.UserInput) return Offset.Zero
            val dy = available.y
            // Positive y is downward. With the column already at its top, three 80px drag events
            // give 80, 160 and 240; the third crosses 200 and fires onDismiss. Each downward
            // remainder is consumed, so no outer parent sees it.
            return if (dy > 0f) {
                accumulated += dy
                if (accumulated >= thresholdPx) {
                    dismissed = true
                    onDismiss()
                }
                Offset(0f, dy)
            } else {
                // The pull resets when the inner column moved during this event or an upward delta
                // was left over, so scrolling back through content before pulling down needs a
                // fresh 200px of overscroll.
                if (consumed.y != 0f || dy < 0f) accumulated = 0f
                Offset.Zero
            }
        }

        /**
         * Runs when the finger lifts. After dismissal the whole fling velocity is consumed;
         * otherwise the pull is cleared and the fling is left entirely to the inner scroll.
         */
        override suspend fun onPreFling(available: Velocity): Velocity {
            if (dismissed) return available
            accumulated = 0f
            return Velocity.Zero
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NowPlayingTopBar(onClose: () -> Unit) {
    // Empty title and transparent container, so only the close chevron is drawn over the gradient.
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(Lucide.ChevronDown, contentDescription = "Close player")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/**
 * Collects the like state, the route snapshot and the sheet visibility, draws the content, and
 * adds the output sheet on top while the picker asks for it. The Bluetooth permission state is
 * kept here so it follows the sheet's visibility.
 */
@Composable
private fun NowPlayingBody(
    inner: PaddingValues,
    uiState: PlayerUiState,
    ref: TrackRef,
    navController: NavHostController,
    model: PlayerViewModel,
    trackActionsModel: TrackActionsViewModel,
    pickerModel: OutputPickerViewModel,
) {
    val isLiked by trackActionsModel.isLikedFlow(ref.id).collectAsStateWithLifecycle(initialValue = false)
    val snapshot by pickerModel.routes.collectAsStateWithLifecycle()
    val sheetVisible by pickerModel.sheetVisible.collectAsStateWithLifecycle()
    // Becomes true only after the user answers the permission request with a denial.
    val btDenied = rememberBluetoothPermissionState(sheetVisible)

    NowPlayingContent(
        inner = inner,
        uiState = uiState,
        ref = ref,
        navController = navController,
        model = model,
        trackActionsModel = trackActionsModel,
        snapshot = snapshot,
        isLiked = isLiked,
        onChipTap = pickerModel::onChipTapped,
    )

    // The sheet is in composition only while sheetVisible is true; it reports choices and closing
    // back to the picker view model through the two callbacks.
    if (sheetVisible) {
        OutputPickerSheet(
            snapshot = snapshot,
            bluetoothDenied = btDenied,
            onPick = pickerModel::onRouteSelected,
            onDismiss = pickerModel::onSheetDismissed,
        )
    }
}

/**
 * Scrollable, centered column: cover, track header, action row, the
 * optional output chip and the playback controls.
 */
@Composable
@Suppress("LongMethod")
private fun NowPlayingContent(
    inner: PaddingValues,
    uiState: PlayerUiState,
    ref: TrackRef,
    navController: NavHostController,
    model: PlayerViewModel,
    trackActionsModel: TrackActionsViewModel,
    snapshot: RouteSnapshot,
    isLiked: Boolean,
    onChipTap: () -> Unit,
) {
    // The Scaffold's inner padding comes first to keep content clear of the top bar; the 24dp side
    // margins come after verticalScroll, so they belong to the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(inner)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NowPlayingCover(coverUrl = ref.coverUrl, contentDescription = ref.title)
        Spacer(Modifier.height(24.dp))
        TrackHeader(title = ref.title, artist = ref.artistName, album = ref.albumTitle)
        Spacer(Modifier.height(24.dp))
        BottomActionsRow(
            navController = navController,
            ref = ref,
            shuffleEnabled = uiState.shuffleEnabled,
            repeatMode = uiState.repeatMode,
            isLiked = isLiked,
            onToggleLike = { trackActionsModel.toggleLike(ref.id, isLiked) },
            onToggleShuffle = model::toggleShuffle,
            onCycleRepeat = model::cycleRepeat,
        )
        // Shown unless the built-in output is the only route; see shouldShowChip.
        if (shouldShowChip(snapshot)) {
            Spacer(Modifier.height(8.dp))
            DeviceChip(
                route = snapshot.current,
                onClick = onChipTap,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
        Spacer(Modifier.height(4.dp))
        PlaybackControlsBlock(uiState = uiState, model = model)
    }
}

/** Scrubber plus transport controls. */
@Composable
private fun PlaybackControlsBlock(
    uiState: PlayerUiState,
    model: PlayerViewModel,
) {
    // The scrubber and elapsed-time label follow this smoothed value, while the total comes
    // straight from uiState.durationMs.
    val animatedPositionMs by rememberSmoothPositionMs(
        positionMs = uiState.positionMs,
        durationMs = uiState.durationMs,
        isPlaying = uiState.isPlaying,
    )
    ScrubberRow(
        positionMs = animatedPositionMs,
        durationMs = uiState.durationMs,
        onSeek = model::seekTo,
    )
    Spacer(Modifier.height(4.dp))
    // onPlayPause reads uiState when tapped and chooses pause or play from it.
    TransportRow(
        isPlaying = uiState.isPlaying,
        isUpnpLoading = uiState.isUpnpLoading,
        onPrev = model::skipToPrevious,
        onPlayPause = {
            if (uiState.isPlaying) model.pause() else model.play()
        },
        onNext = model::skipToNext,
    )
}

/**
 * Tracks whether BLUETOOTH_CONNECT was denied. The permission is
 * requested each time the sheet becomes visible while it is not granted.
 */
@Composable
private fun rememberBluetoothPermissionState(sheetVisible: Boolean): Boolean {
    val ctx = LocalContext.current
    // Starts false and changes only on a permission result, so it reports not denied until the
    // user has answered once; a later grant sets it back to false.
    var denied by remember { mutableStateOf(false) }
    val launcher = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
    ) { granted -> denied = !granted }
    // Runs again each time sheetVisible changes, but launches the system request only when the
    // sheet turns visible and the permission is not granted; closing the sheet does nothing.
    androidx.compose.runtime.LaunchedEffect(sheetVisible) {
        if (sheetVisible &&
            androidx.core.content.ContextCompat.checkSelfPermission(
                ctx,
                android.Manifest.permission.BLUETOOTH_CONNECT,
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
        }
    }
    return denied
}

/**
 * Examples: a list holding only a BuiltIn route hides the chip; BuiltIn plus any other route, or a
 * single non-built-in route, shows it. An empty list also shows it, and first() is never reached
 * there because the || stops once the size check is true.
 */
private fun shouldShowChip(snapshot: RouteSnapshot): Boolean =
    // Hide the chip when the built-in output is the only route.
    snapshot.available.size != 1 ||
        snapshot.available.first().kind != OutputRoute.Kind.BuiltIn

/**
 * Bottom action bar — like, shuffle, repeat, view queue and the track
 * overflow menu, spaced 8dp apart.
 */
@Composable
@Suppress("LongParameterList")
private fun BottomActionsRow(
    navController: NavHostController,
    ref: TrackRef,
    shuffleEnabled: Boolean,
    repeatMode: RepeatMode,
    isLiked: Boolean,
    onToggleLike: () -> Unit,
    onToggleShuffle: () -> Unit,
    onCycleRepeat: () -> Unit,
) {
    // Read once here because the icon tints switch between these two colors.
    val primary = MaterialTheme.colorScheme.primary
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LikeButton(liked = isLiked, onClick = onToggleLike)
        // Tint and description both follow shuffleEnabled: primary when on, onSurfaceVariant when
        // off.
        IconButton(onClick = onToggleShuffle) {
            Icon(
                Lucide.Shuffle,
                contentDescription = if (shuffleEnabled) "Shuffle on" else "Shuffle off",
                tint = if (shuffleEnabled) primary else onSurfaceVariant,
            )
        }
        IconButton(onClick = onCycleRepeat) {
            // ONE swaps in the repeat-one icon; ALL and OFF share the plain icon and differ only
            // by tint, primary for ALL and onSurfaceVariant for OFF.
            val icon = if (repeatMode == RepeatMode.ONE) Lucide.Repeat1 else Lucide.Repeat
            val desc = when (repeatMode) {
                RepeatMode.OFF -> "Repeat off"
                RepeatMode.ALL -> "Repeat all"
                RepeatMode.ONE -> "Repeat one"
            }
            Icon(
                icon,
                contentDescription = desc,
                tint = if (repeatMode == RepeatMode.OFF) onSurfaceVariant else primary,
            )
        }
        ViewQueueButton(onClick = { navController.navigate(Queue) })
        // Queue actions are hidden in this menu. Album and artist navigation pops up to and
        // including NowPlaying, so going back from the detail screen skips the player.
        TrackActionsButton(
            track = ref,
            hideQueueActions = true,
            onNavigateToAlbum = { id ->
                navController.navigate(AlbumDetail(id)) { popUpTo(NowPlaying) { inclusive = true } }
            },
            onNavigateToArtist = { id ->
                navController.navigate(ArtistDetail(id)) { popUpTo(NowPlaying) { inclusive = true } }
            },
        )
    }
}

@Composable
private fun ViewQueueButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Lucide.ListMusic, contentDescription = "View queue")
    }
}

/**
 * Square cover, capped at [COVER_MAX_WIDTH_DP] wide so the controls
 * below it still fit in the centered column.
 */
@Composable
@Suppress("LongMethod")
private fun NowPlayingCover(
    coverUrl: String?,
    contentDescription: String,
) {
    // Binds the cover as a shared element when both transition scopes
    // are provided; otherwise the modifier is a plain Modifier.
    val sharedScope = LocalSharedTransitionScope.current
    val animatedScope = LocalAnimatedContentScope.current
    // Same key as the mini player's cover, so the two boxes are paired as one shared element when
    // both scopes are present; otherwise a plain Modifier is used.
    val sharedModifier = if (sharedScope != null && animatedScope != null) {
        with(sharedScope) {
            Modifier.sharedElement(
                sharedContentState = rememberSharedContentState(key = "now-playing-cover"),
                animatedVisibilityScope = animatedScope,
            )
        }
    } else {
        Modifier
    }
    // widthIn caps the width before fillMaxWidth takes what is allowed, and aspectRatio(1f) then
    // makes the height equal: a 352dp wide column gives a 320dp square, a 280dp column a 280dp
    // square.
    Box(
        modifier = sharedModifier
            .widthIn(max = COVER_MAX_WIDTH_DP.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(BraveFenFlatTokens.radiusLg))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        ServerImage(
            url = coverUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            fallback = {
                Icon(
                    Lucide.Music,
                    contentDescription = "Album cover",
                    modifier = Modifier.size(TRANSPORT_ICON_DP.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
    }
}

@Composable
private fun TrackHeader(
    title: String,
    artist: String,
    album: String,
) {
    Text(
        text = title,
        style = MaterialTheme.typography.headlineMedium,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onBackground,
    )
    Text(
        text = artist,
        style = MaterialTheme.typography.titleMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // The album line is dropped when the album string is empty.
    if (album.isNotEmpty()) {
        Text(
            text = album,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Slider plus elapsed and total time labels. The slider works in fractions of the track from 0 to
 * 1 and converts back to milliseconds only when seeking.
 */
@Composable
private fun ScrubberRow(
    positionMs: Long,
    durationMs: Long,
    onSeek: (Long) -> Unit,
) {
    val primary = MaterialTheme.colorScheme.primary
    // For example, 60,000 ms into a 240,000 ms track gives 0.25; with no known duration the thumb
    // sits at 0.
    val sliderValue = if (durationMs > 0) {
        (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    // Custom thumb and track sized by the SCRUB_* constants.
    val interactionSource = remember { MutableInteractionSource() }
    // The custom track is drawn from sliderValue, the playback position, not from the Slider's own
    // drag value.
    Slider(
        value = sliderValue,
        onValueChange = { fraction ->
            if (durationMs > 0) {
                // onValueChange fires on every drag movement, so a drag issues a stream of seeks;
                // 0.25 of a 240,000 ms track seeks to 60,000 ms. With no duration nothing is sent.
                onSeek((fraction * durationMs).toLong())
            }
        },
        modifier = Modifier.fillMaxWidth(),
        interactionSource = interactionSource,
        colors = SliderDefaults.colors(
            thumbColor = primary,
            activeTrackColor = primary,
            inactiveTrackColor = MaterialTheme.colorScheme.surfaceVariant,
        ),
        thumb = {
            Box(
                modifier = Modifier
                    .size(SCRUB_THUMB_WIDTH_DP, SCRUB_THUMB_HEIGHT_DP)
                    .clip(CircleShape)
                    .background(primary),
            )
        },
        track = { ScrubTrack(sliderValue, primary) },
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Both labels convert milliseconds to seconds before formatting.
        Text(
            text = formatDuration(positionMs.millisToSeconds()),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = formatDuration(durationMs.millisToSeconds()),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** Pill track: a full-length surfaceVariant base plus a primary fill up
 * to [sliderValue]. */
@Composable
private fun ScrubTrack(
    sliderValue: Float,
    primary: Color,
) {
    // Base and fill share one 4dp box; the fill is drawn second, so it lies on top and starts at
    // the left edge.
    Box(modifier = Modifier.fillMaxWidth().height(SCRUB_TRACK_HEIGHT_DP)) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(SCRUB_TRACK_CORNER_DP))
                .background(MaterialTheme.colorScheme.surfaceVariant),
        )
        // Width is sliderValue of the track, already clamped to 0..1 by ScrubberRow.
        Box(
            modifier = Modifier
                .fillMaxWidth(sliderValue)
                .fillMaxHeight()
                .clip(RoundedCornerShape(SCRUB_TRACK_CORNER_DP))
                .background(primary),
        )
    }
}

/**
 * Previous, play/pause and next spread evenly across the width. Only play/pause is disabled while
 * a UPnP action is loading, and only it takes its tint from LocalActionColors.
 */
@Composable
private fun TransportRow(
    isPlaying: Boolean,
    isUpnpLoading: Boolean,
    onPrev: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
) {
    val palette = LocalActionColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onPrev) {
            Icon(Lucide.SkipBack, contentDescription = "Previous")
        }
        IconButton(onClick = onPlayPause, enabled = !isUpnpLoading) {
            if (isUpnpLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(PLAY_PAUSE_ICON_DP.dp),
                    strokeWidth = 3.dp,
                )
            } else {
                Icon(
                    if (isPlaying) Lucide.Pause else Lucide.Play,
                    contentDescription = if (isPlaying) "Pause" else "Play",
                    modifier = Modifier.size(PLAY_PAUSE_ICON_DP.dp),
                    tint = palette.primary,
                )
            }
        }
        IconButton(onClick = onNext) {
            Icon(Lucide.SkipForward, contentDescription = "Next")
        }
    }
}

/**
 * Routes the hardware volume keys to the active UPnP renderer's
 * `RenderingControl` service. The key is not consumed when no UPnP route
 * with a rendering service is active, or when the event is not a
 * volume key-down.
 */
@Composable
private fun rememberUpnpVolumeKeyHandler(
    activeUpnp: com.bravefen.minstrel.player.output.ActiveUpnp?,
): (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    // Renderer calls are launched in this scope, so the handler can answer the key event without
    // waiting for them.
    val scope = rememberCoroutineScope()
    // Cache is keyed on the attached routeId so a route switch starts fresh.
    val volumeCache = remember(activeUpnp?.routeId) { VolumeCache() }
    // Rebuilt whenever activeUpnp changes, so the lambda always captures the current route and its
    // rendering service.
    return remember(activeUpnp) {
        { event: androidx.compose.ui.input.key.KeyEvent ->
            if (activeUpnp == null) {
                false
            } else {
                val rendering = activeUpnp.rendering
                if (rendering == null) {
                    false
                } else {
                    // Only key-down counts: a key-up of a volume key yields 0 and is not consumed.
                    // VolumeUp gives +5, VolumeDown -5, any other key 0.
                    val step = when {
                        event.type != KeyEventType.KeyDown -> 0
                        event.key == Key.VolumeUp -> VOLUME_KEY_STEP
                        event.key == Key.VolumeDown -> -VOLUME_KEY_STEP
                        else -> 0
                    }
                    if (step == 0) {
                        false
                    } else {
                        scope.launch {
                            // A failure from getVolume or setVolume is caught here and does not
                            // reach the scope. It clears the cache so the next press asks the
                            // renderer again.
                            runCatching {
                                // Only the first press after a route change or a failed call asks
                                // the renderer.
                                // Later presses start from the cached value.
                                val current = volumeCache.value ?: rendering.getVolume()
                                // For example, a cached 42 with VolumeUp gives 47, 98 with
                                // VolumeUp gives 100, and 3 with VolumeDown gives 0.
                                val next = (current + step).coerceIn(VOLUME_MIN_PERCENT, VOLUME_MAX_PERCENT)
                                // Stored before setVolume is called, so a quick second press
                                // builds on the new target instead of asking the renderer again.
                                volumeCache.value = next
                                rendering.setVolume(next)
                            }.onFailure { volumeCache.value = null }
                        }
                        // Reports the key as handled as soon as the call is launched, whether or
                        // not the renderer call later succeeds.
                        true
                    }
                }
            }
        }
    }
}

/**
 * Percentage points per volume key press; results are clamped to the two bounds below.
 */
private const val VOLUME_KEY_STEP = 5
private const val VOLUME_MIN_PERCENT = 0
private const val VOLUME_MAX_PERCENT = 100

private val emptyContent: @Composable () -> Unit = {}

private val closeIcon: @Composable () -> Unit = {
    Icon(Lucide.ChevronDown, "Close player", tint = MaterialTheme.colorScheme.onSurface)
}

private val viewQueueIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.ListMusic,
        contentDescription = "View queue",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

private val albumArtPlaceholder: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.Music,
        contentDescription = null,
        modifier = Modifier.size(96.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

private val previousIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.SkipBack,
        contentDescription = "Previous",
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}

private val nextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.SkipForward,
        contentDescription = "Next",
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}
