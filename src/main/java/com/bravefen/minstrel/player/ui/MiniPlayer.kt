/*
 * Draws the compact player bar: a thin progress strip above a row with the cover, title and
 * artist, a like button, and previous, play/pause and next controls. MiniPlayer reads
 * PlayerViewModel.uiState and the like flow of TrackActionsViewModel, then passes plain values and
 * callbacks down to the private composables, which keep no state of their own. A tap on the
 * cover-and-text area and a fast upward fling both call onExpandClick. The cover is tagged as a
 * shared element with the same key the Now Playing cover uses, so the two can be paired in a
 * screen transition.
 */
package com.bravefen.minstrel.player.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music
import com.composables.icons.lucide.Pause
import com.composables.icons.lucide.Play
import com.composables.icons.lucide.SkipBack
import com.composables.icons.lucide.SkipForward
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.nav.LocalAnimatedContentScope
import com.bravefen.minstrel.nav.LocalSharedTransitionScope
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel
import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * Edge length of the cover in dp; both the clipping box and the crossfaded image use it, so the
 * cover stays a 48dp square.
 */
private const val COVER_SIZE_DP = 48
/**
 * Total bar height: the progress strip takes 4dp of it and the row gets the remaining 76dp through
 * its weight.
 */
private const val MINI_BAR_HEIGHT_DP = 80
private const val MINI_BAR_TONAL_ELEVATION_DP = 4
private const val MINI_PLAY_PAUSE_SPINNER_DP = 24
private const val SCRUBBER_ROW_HEIGHT_DP = 4
/**
 * Minimum upward release speed, in dp per second, that a flick needs to expand the bar.
 */
private const val SWIPE_UP_VELOCITY_DP = 200

/**
 * Mini-player bar shown while a track is loaded.
 *
 * Height is fixed at 80.dp. Tap or flick upward to expand to the Now Playing sheet.
 * Returns without rendering anything when there is no current track.
 */
@Composable
public fun MiniPlayer(
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PlayerViewModel = hiltViewModel(),
    trackActionsViewModel: TrackActionsViewModel = hiltViewModel(),
) {
    // Every field used below comes from this one collected snapshot; collection follows the host
    // lifecycle, so updates pause while it is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The early return also skips the like-flow collection below, which needs a track id.
    val track = uiState.currentTrack ?: return
    // Reports false until the flow's first emission, so the heart can show unliked for a moment
    // after a track change.
    val isLiked by
    trackActionsViewModel
        .isLikedFlow(track.id)
        .collectAsStateWithLifecycle(initialValue = false)

    // Converted with the current density because onDragStopped reports velocity in pixels per
    // second: at density 2.75 the threshold is 550 px/s, so a release at -600 px/s expands the bar
    // and one at -400 px/s does not.
    val swipeUpThresholdPx = with(LocalDensity.current) { SWIPE_UP_VELOCITY_DP.dp.toPx() }

    // Velocity-flick: expand when the drag finishes with a fast upward swipe.
    // DraggableState is an empty no-op: no translation should track the finger.
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .height(MINI_BAR_HEIGHT_DP.dp)
                .draggable(
                    state = rememberDraggableState { /* No translation — see comment above. */ },
                    orientation = Orientation.Vertical,
                    onDragStopped = { velocity ->
                        // Upward velocity is negative in Compose vertical orientation.
                        if (velocity < -swipeUpThresholdPx) onExpandClick()
                    },
                ),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = MINI_BAR_TONAL_ELEVATION_DP.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Thin progress strip above the transport row.
            val smoothPosition =
                rememberSmoothPositionMs(
                    positionMs = uiState.positionMs,
                    durationMs = uiState.durationMs,
                    isPlaying = uiState.isPlaying,
                )
            // The strip is filled from the smoothed position, not from uiState.positionMs
            // directly; the duration still comes straight from uiState.
            MiniProgressFill(
                positionMs = smoothPosition.value,
                durationMs = uiState.durationMs,
            )

            // weight(1f) gives the row the height the 4dp strip leaves. onPlayPause reads uiState
            // when tapped, not when composed, because uiState is a delegated State read inside the
            // lambda. toggleLike gets the current isLiked so the view model knows which way to
            // flip it.
            MiniRow(
                modifier = Modifier.weight(1f),
                track = track,
                isPlaying = uiState.isPlaying,
                isUpnpLoading = uiState.isUpnpLoading,
                isLiked = isLiked,
                onExpandClick = onExpandClick,
                onPlayPause = { if (uiState.isPlaying) viewModel.pause() else viewModel.play() },
                onPrev = viewModel::skipToPrevious,
                onNext = viewModel::skipToNext,
                onToggleLike = { trackActionsViewModel.toggleLike(track.id, isLiked) },
            )
        }
    }
}

@Composable
private fun MiniProgressFill(
    positionMs: Long,
    durationMs: Long,
) {
    // Share of the strip to fill: 30,000 ms of 120,000 ms gives 0.25. A duration of zero or less
    // gives 0 instead of dividing by zero, and a position past the end is clamped to 1.
    val fraction =
        when {
            durationMs <= 0L -> 0f
            else -> (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
        }
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(SCRUBBER_ROW_HEIGHT_DP.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.TopStart,
    ) {
        // Laid over the surfaceVariant box and aligned to its top start, so the primary fill grows
        // from the left edge.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction)
                    .background(MaterialTheme.colorScheme.primary),
        )
    }
}

@Composable
private fun MiniRow(
    modifier: Modifier,
    track: TrackRef,
    isPlaying: Boolean,
    isUpnpLoading: Boolean,
    isLiked: Boolean,
    onExpandClick: () -> Unit,
    onPlayPause: () -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onToggleLike: () -> Unit,
) {
    // Only the inner row is clickable; the like and transport buttons sit outside it, so tapping
    // them never expands the player.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tap area for opening the Now Playing sheet (covers cover-art + title + artist).
        // Weight 1f so the transport buttons have a fixed minimum width on the right.
        Row(
            modifier = Modifier.weight(1f).clickable(onClick = onExpandClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MiniCover(
                coverUrl = track.coverUrl,
                contentDescription = track.title,
            )

            Spacer(Modifier.width(12.dp))

            // weight(1f) limits the text column to the space left after the cover and spacer,
            // which is what lets the one-line ellipsis apply instead of long titles pushing the
            // buttons off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = track.title,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = track.artistName,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        LikeButton(liked = isLiked, onClick = onToggleLike)

        TransportButton(icon = Lucide.SkipBack, contentDescription = "Previous", onClick = onPrev)

        MiniPlayPauseButton(
            isPlaying = isPlaying,
            isUpnpLoading = isUpnpLoading,
            onClick = onPlayPause,
        )

        TransportButton(icon = Lucide.SkipForward, contentDescription = "Next", onClick = onNext)
    }
}

@Composable
private fun MiniPlayPauseButton(
    isPlaying: Boolean,
    isUpnpLoading: Boolean,
    onClick: () -> Unit,
) {
    // While a UPnP action is loading the button is disabled, so taps are ignored, and a 24dp
    // spinner takes the icon's place.
    IconButton(onClick = onClick, enabled = !isUpnpLoading) {
        if (isUpnpLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(MINI_PLAY_PAUSE_SPINNER_DP.dp),
                strokeWidth = 2.dp,
            )
        } else {
            // Shows the action a tap will take: Pause while playing, Play otherwise.
            Icon(
                imageVector = if (isPlaying) Lucide.Pause else Lucide.Play,
                contentDescription = if (isPlaying) "Pause" else "Play",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

@Composable
private fun TransportButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

@Composable
private fun MiniCover(
    coverUrl: String,
    contentDescription: String?,
) {
    // The cover joins a shared-element transition only when both composition locals are non-null;
    // otherwise the plain Modifier leaves the box as it is.
    val sharedTransitionScope = LocalSharedTransitionScope.current
    val animatedContentScope = LocalAnimatedContentScope.current
    val sharedModifier =
        if (sharedTransitionScope != null && animatedContentScope != null) {
            with(sharedTransitionScope) {
                Modifier.sharedElement(
                    sharedContentState = rememberSharedContentState(key = "now-playing-cover"),
                    animatedVisibilityScope = animatedContentScope,
                )
            }
        } else {
            Modifier
        }
    Box(
        modifier =
            sharedModifier
                .size(COVER_SIZE_DP.dp)
                .clip(RoundedCornerShape(BraveFenFlatTokens.radiusSm))
                .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // Keyed on the URL, so a new track's cover fades in over the old one, while an unchanged
        // URL causes no animation.
        Crossfade(
            targetState = coverUrl,
            label = "mini-cover",
        ) { url ->
            ServerImage(
                url = url,
                contentDescription = contentDescription,
                modifier = Modifier.size(COVER_SIZE_DP.dp),
                fallback = {
                    Icon(
                        imageVector = Lucide.Music,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                },
            )
        }
    }
}

private val musicIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.Music,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
