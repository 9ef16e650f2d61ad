package com.bravefen.minstrel.shared.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.bravefen.minstrel.shared.resolveServerUrl

/**
 * Coil [AsyncImage] wrapper for media-server art.
 *
 * The url is resolved against the server first; when it can't be resolved only
 * [fallback] is drawn.
 *
 * While the image is loading (and on error) [fallback] is drawn over it, then
 * faded out once the image is in hand.
 */
@Composable
fun ServerImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    fallback: @Composable () -> Unit = {},
) {
    val resolved = resolveServerUrl(url)
    // An unresolvable url never calls begin() on the settle tracker, so it cannot keep the page
    // waiting.
    if (resolved == null) {
        fallback()
        return
    }
    // Keyed on the resolved url, so a new url restarts from Empty and counts as loading again.
    var state by remember(resolved) {
        mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
    }
    // Loading covers Empty (not yet started) and Loading (transferring).
    val loading = state is AsyncImagePainter.State.Empty ||
        state is AsyncImagePainter.State.Loading
    // Settle-tracker hookup: report this row's load to the enclosing page's
    // coordinator (no-op when there is none). end() runs on the resolution edge
    // or on unmount, guarded in the effect's onDispose so a still-loading row
    // that scrolls away never leaves the page tracker waiting on it, while an
    // unmount after the row already resolved never double-counts.
    val settle = LocalArtSettleTracker.current
    // Keyed on loading: when loading turns false, the effect made while loading is disposed, and
    // its onDispose still sees true and calls end(). The effect that replaces it sees false and
    // does nothing.
    DisposableEffect(settle, loading) {
        if (loading) settle?.begin()
        onDispose { if (loading) settle?.end() }
    }
    val fallbackAlpha by animateFloatAsState(
        // Hold the fallback while loading (and on error), then fade it to
        // nothing once the image is in hand.
        targetValue = if (loading || state is AsyncImagePainter.State.Error) 1f else 0f,
        animationSpec = tween(FALLBACK_FADE_MS),
        label = "art-fallback",
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Drawn first, so the fallback, placed later in the Box, draws on top of it.
        AsyncImage(
            model = resolved,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            onState = { state = it },
            contentScale = contentScale,
        )
        // Once the fade reaches 0, the fallback leaves composition instead of staying there
        // invisible.
        if (fallbackAlpha > 0f) {
            // Alpha lives on the container, not in drawn content.
            Box(modifier = Modifier.alpha(fallbackAlpha), contentAlignment = Alignment.Center) {
                fallback()
            }
        }
    }
}

private const val FALLBACK_FADE_MS = 220
