package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.CircleCheckBig
import com.composables.icons.lucide.Lucide
import com.bravefen.minstrel.theme.LocalBraveFenTheme

/**
 * Tiny "this track is downloaded for offline" indicator. The dot renders a
 * check-circle when [trackId] is present in [LocalCachedTrackIds].
 *
 * Renders nothing when the id isn't in the set so it adds zero noise on rows
 * for tracks that aren't cached. Held in a CompositionLocal so callers don't
 * have to thread the set through every row down the call stack.
 */
val LocalCachedTrackIds = staticCompositionLocalOf<Set<String>> { emptySet() }

@Composable
fun CachedDot(
    trackId: String,
    modifier: Modifier = Modifier,
) {
    // With no provider, the set is empty and nothing renders. The early return emits no node, so
    // uncached rows reserve no space, not even the padding.
    if (trackId !in LocalCachedTrackIds.current) return
    // Padding comes before size, so the row gets 18 dp of width: a 4 dp gap plus the 14 dp icon,
    // which keeps its full size.
    Icon(
        imageVector = Lucide.CircleCheckBig,
        contentDescription = "Downloaded",
        modifier = modifier
            .padding(start = 4.dp)
            .size(14.dp),
        tint = LocalBraveFenTheme.current.accent,
    )
}
