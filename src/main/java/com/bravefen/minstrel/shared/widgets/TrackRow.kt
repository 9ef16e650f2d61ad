package com.bravefen.minstrel.shared.widgets

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.connectivity.LocalServerHealth
import com.bravefen.minstrel.connectivity.ServerHealth

/** Flat track row with a title, an optional artist line and a cached indicator. */
@Composable
fun TrackRow(
    title: String,
    artist: String,
    trackId: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    nowPlaying: Boolean = false,
    enabled: Boolean = true,
    contentAlpha: Float = 1f,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    leading: @Composable () -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) {
    val context = LocalContext.current
    val serverHealth = LocalServerHealth.current
    // Greyed-out effect: a track not in the local cache can't be played offline.
    // Dim it and intercept taps with a Toast instead of dispatching onClick.
    val unavailable = if (serverHealth == ServerHealth.Offline || serverHealth == ServerHealth.ServerDown) {
        !LocalCachedTrackIds.current.contains(trackId)
    } else {
        // Any other health state leaves every row tappable, cached or not.
        false
    }
    val titleColor = if (nowPlaying) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // minOf keeps a lower caller alpha, so an already faded row never brightens: a contentAlpha of
    // 0.3 stays 0.3, while 1 drops to 0.4.
    val effectiveAlpha = if (unavailable) minOf(contentAlpha, OFFLINE_UNAVAILABLE_ALPHA) else contentAlpha
    // When enabled is false, clickable ignores taps, so neither the Toast nor onClick fires.
    val clickHandler: () -> Unit = if (unavailable) {
        // Keyed on context so the Toast lambda stays the same instance across recompositions and
        // clickable isn't handed a new handler each time.
        remember(context) {
            { Toast.makeText(context, OFFLINE_TAP_MESSAGE, Toast.LENGTH_SHORT).show() }
        }
    } else {
        onClick
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = clickHandler)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        // weight(1f) gives the names all leftover width, so leading, the dot and trailing keep
        // their natural size and long titles ellipsize instead.
        Column(modifier = Modifier.weight(1f)) {
            // softWrap = false with maxLines = 1 keeps the title and the artist
            // each on a single line, so every row has the same height.
            Text(
                title,
                color = titleColor.copy(alpha = effectiveAlpha),
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
            // An empty artist drops the second line rather than leaving a blank one.
            if (artist.isNotEmpty()) {
                Text(
                    artist,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = effectiveAlpha),
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
            }
        }
        // Cached indicator, right-aligned after the name Column's weight(1f).
        CachedDot(trackId)
        trailing()
    }
}

/** Tapping a greyed-out (offline-unavailable) track shows this. */
private const val OFFLINE_TAP_MESSAGE = "Not downloaded — connect to play"
private const val OFFLINE_UNAVAILABLE_ALPHA = 0.4f
