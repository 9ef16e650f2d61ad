package com.bravefen.minstrel.player.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.palette.graphics.Palette
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Duration of the dominant-colour tween, in milliseconds. */
private const val GRADIENT_TWEEN_MS = 600

/**
 * Extracts the dominant swatch from the cover image at [coverUrl]. Returns
 * `Color.Transparent` when the URL is null or empty; if the image fails to load
 * or Palette finds no dominant swatch, the previously extracted colour is kept.
 *
 * The result is animated through [animateColorAsState], tweening from the
 * previous colour to the new one over [GRADIENT_TWEEN_MS] ms.
 *
 * `allowHardware(false)` lets Palette read the pixels (it can't sample a
 * hardware bitmap directly).
 */
@Composable
fun rememberDominantColor(coverUrl: String?): Color {
    val context = LocalContext.current
    // Starts transparent, so nothing is tinted until a colour is extracted. remember keeps it
    // across recompositions.
    var extracted by remember { mutableStateOf(Color.Transparent) }
    // Keyed on coverUrl: a new cover cancels any extraction still running, so an older cover's
    // result never lands late.
    LaunchedEffect(coverUrl) {
        if (coverUrl.isNullOrEmpty()) {
            extracted = Color.Transparent
            return@LaunchedEffect
        }
        val request = ImageRequest.Builder(context)
            .data(coverUrl)
            .allowHardware(false)
            .build()
        val result = SingletonImageLoader.get(context).execute(request)
        val image = (result as? SuccessResult)?.image ?: return@LaunchedEffect
        val bitmap = image.toBitmap()
        // Palette.generate() is CPU work; run it on Default, off the main thread.
        // The dominant swatch is used as-is, with no further selection.
        val palette = withContext(Dispatchers.Default) {
            Palette.from(bitmap).generate()
        }
        // This runs back on the effect's context after withContext returns. A null swatch leaves
        // the previous colour in place.
        palette.dominantSwatch?.let { extracted = Color(it.rgb) }
    }
    // A reset to transparent also fades over the tween rather than snapping.
    val animated by animateColorAsState(
        targetValue = extracted,
        animationSpec = tween(durationMillis = GRADIENT_TWEEN_MS),
        label = "now-playing-dominant",
    )
    return animated
}
