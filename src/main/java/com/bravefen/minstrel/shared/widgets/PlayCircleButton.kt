package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Play
import kotlinx.coroutines.launch

/** Default touch-target edge of the primary play button, in dp. */
private const val PLAY_BUTTON_DEFAULT_SIZE = 44

/** Resting elevation (dp) of the play circle. */
private const val PLAY_BUTTON_ELEVATION = 2

/** Spinner stroke weight (dp) while the play call is in flight. */
private const val PLAY_BUTTON_SPINNER_STROKE = 2

/** Whole-button opacity when disabled. */
private const val PLAY_BUTTON_DISABLED_ALPHA = 0.5f

/** Edge of the glyph / spinner as a fraction of the button size. */
private const val PLAY_BUTTON_ICON_RATIO = 0.5f

/**
 * The shared primary **play disc**.
 *
 * A filled circle ([colorScheme.primary][androidx.compose.material3.ColorScheme.primary]/
 * [onPrimary][androidx.compose.material3.ColorScheme.onPrimary]) carrying a
 * Lucide Play glyph.
 *
 * Tapping runs [onPlay]: the suspend lambda does whatever work starting
 * playback needs. While that call is in flight the glyph swaps for a small
 * themed spinner and the button goes non-interactive, so a second tap can't
 * start another play.
 *
 * When [enabled] is false the button is inert, dimmed, and [onPlay] never
 * runs.
 *
 * @param onPlay Invoked on tap, only while [enabled]. A suspending lambda so the
 *   caller can `await` its work before handing off playback.
 * @param modifier Standard Compose modifier.
 * @param enabled Whether the button responds to taps. Defaults to true.
 * @param size Edge length of the circle in dp. Defaults to [PLAY_BUTTON_DEFAULT_SIZE].
 */
@Composable
fun PlayCircleButton(
    onPlay: suspend () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = PLAY_BUTTON_DEFAULT_SIZE.dp,
) {
    // This scope is tied to the composition, so leaving the screen cancels an in-flight onPlay.
    // The finally block still runs when that happens.
    val scope = rememberCoroutineScope()
    // Latched true from tap until onPlay() completes, so a second tap can't
    // start another play and the glyph swaps to a busy spinner.
    var starting by remember { mutableStateOf(false) }
    // With the default 44 dp button and a 0.5 ratio, both the glyph and the spinner are 22 dp.
    val iconSize = size * PLAY_BUTTON_ICON_RATIO
    // Only the enabled flag dims the button. While a start is in flight it is also
    // non-interactive, but it stays at full opacity so the spinner is readable.
    val contentAlpha = if (enabled) 1f else PLAY_BUTTON_DISABLED_ALPHA

    Surface(
        onClick = {
            if (!starting) {
                // The flag is set synchronously, before the launch, so a second tap in the same
                // frame sees it. That frame comes before recomposition disables the Surface.
                starting = true
                scope.launch {
                    try {
                        onPlay()
                    } finally {
                        // The flag is cleared in finally, so a thrown or cancelled onPlay still
                        // restores the glyph. Without it the button would stay stuck on the
                        // spinner and disabled.
                        starting = false
                    }
                }
            }
        },
        // Inert while a start is in flight too, so a double-tap starts only one play.
        enabled = enabled && !starting,
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primary,
        tonalElevation = PLAY_BUTTON_ELEVATION.dp,
        shadowElevation = PLAY_BUTTON_ELEVATION.dp,
        modifier = modifier
            .size(size)
            .alpha(contentAlpha),
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (starting) {
                CircularProgressIndicator(
                    // Sized like the glyph rather than the M3 default.
                    modifier = Modifier.size(iconSize),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = PLAY_BUTTON_SPINNER_STROKE.dp,
                )
            } else {
                // Always the *play* triangle (never pause).
                Icon(
                    imageVector = Lucide.Play,
                    contentDescription = "Play",
                    tint = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.size(iconSize),
                )
            }
        }
    }
}
