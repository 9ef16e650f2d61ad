/*
 * Draws loading placeholders from one pulsing block. SkeletonBox runs its own infinite alpha
 * animation and paints a shape-clipped fill. The tile, row and header composables only arrange
 * several SkeletonBoxes at fixed dp sizes. Boxes share no state: every SkeletonBox call creates
 * its own transition.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * One leg of the pulse. With Reverse repeat mode, a full dim-bright-dim cycle takes 1600 ms.
 */
private const val PULSE_DURATION_MS = 800
/**
 * Lower alpha bound, applied to onSurfaceVariant.
 */
private const val PULSE_MIN_ALPHA = 0.3f
private const val PULSE_MAX_ALPHA = 0.55f

/**
 * Flat surface block that pulses slowly while content is loading.
 * Uses `onSurfaceVariant` at alpha values between [PULSE_MIN_ALPHA] and
 * [PULSE_MAX_ALPHA].
 */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(BraveFenFlatTokens.radiusSm),
) {
    // Each SkeletonBox remembers its own transition, so separate boxes keep separate animation
    // clocks.
    val transition = rememberInfiniteTransition(label = "skeleton-pulse")
    // A linear tween with Reverse moves alpha from 0.3 up to 0.55 over 800 ms, then back down. For
    // example, at 400 ms alpha is about 0.425.
    val alpha by transition.animateFloat(
        initialValue = PULSE_MIN_ALPHA,
        targetValue = PULSE_MAX_ALPHA,
        animationSpec = infiniteRepeatable(
            animation = tween(PULSE_DURATION_MS, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "skeleton-alpha",
    )
    // Clip comes before background so the fill follows the shape's outline, such as the circle the
    // artist tile passes in.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha),
            ),
    )
}

/** Placeholder tile — square cover + title + artist. */
@Composable
fun SkeletonAlbumTile(modifier: Modifier = Modifier) {
    // The 144 dp cover plus 8 dp on each side gives a 160 dp width. The horizontal padding then
    // leaves exactly 144 dp of content, so the cover fills the column and the fillMaxWidth title
    // line is also 144 dp.
    val tileWidth = 144f + 8f * 2
    val tilePadding = 8f
    Column(
        modifier = modifier
            .width(tileWidth.dp)
            .padding(horizontal = tilePadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SkeletonBox(modifier = Modifier.size(144.dp))
        Spacer(modifier = Modifier.height(tilePadding.dp))
        SkeletonBox(modifier = Modifier.fillMaxWidth().height(14.dp))
        Spacer(modifier = Modifier.height(4.dp))
        SkeletonBox(modifier = Modifier.width(96.dp).height(12.dp))
    }
}

/** Placeholder tile — circle + name. */
@Composable
fun SkeletonArtistTile(modifier: Modifier = Modifier) {
    // The 128 dp circle plus 16 dp of padding gives a 144 dp outer width. This leaves 128 dp
    // inside, so the circle fits exactly.
    val tileWidth = 128f + 8f * 2
    val tilePadding = 8f
    Column(
        modifier = modifier
            .width(tileWidth.dp)
            .padding(horizontal = tilePadding.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SkeletonBox(modifier = Modifier.size(128.dp), shape = CircleShape)
        Spacer(modifier = Modifier.height(tilePadding.dp))
        SkeletonBox(modifier = Modifier.width(96.dp).height(14.dp))
    }
}

/** Placeholder track row — artwork square + title and subtitle lines. */
@Composable
fun SkeletonTrackRow(modifier: Modifier = Modifier) {
    val tilePadding = 16.dp
    val innerGap = 12.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = tilePadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(innerGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SkeletonBox(modifier = Modifier.size(40.dp))
        // weight(1f) gives the text column whatever width remains after the 40 dp artwork and the
        // 12 dp spacedBy gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            SkeletonBox(modifier = Modifier.fillMaxWidth().height(14.dp))
            // The subtitle height reuses innerGap, so this line is 12 dp tall. Changing the gap
            // also changes this height.
            SkeletonBox(modifier = Modifier.width(120.dp).height(innerGap))
        }
    }
}

/** Placeholder section header — title block only. */
@Composable
fun SkeletonSectionHeader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // A fixed 160 by 20 dp block. With 12 dp of vertical padding on each side, the header is
        // 44 dp tall.
        SkeletonBox(modifier = Modifier.width(160.dp).height(20.dp))
    }
}
