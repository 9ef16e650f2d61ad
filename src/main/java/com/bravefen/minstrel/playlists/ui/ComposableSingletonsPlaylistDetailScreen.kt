/*
 * Holds fixed composable lambdas for the playlist detail screen: a back arrow, dividers, an
 * empty-playlist hint, icon-and-text labels for Play, Shuffle and Regenerate, and placeholder
 * skeleton rows. Each is created once as a val, so every read returns the same instance. Each
 * receiver type matches its slot: LazyItemScope for lazy list items, LazyItemScope with an Int
 * index for counted item blocks, and RowScope for row-shaped content such as button bodies.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Play
import com.composables.icons.lucide.RefreshCw
import com.composables.icons.lucide.Shuffle
import com.bravefen.minstrel.shared.widgets.SkeletonTrackRow

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsPlaylistDetailScreen {
    //region Composable lambdas

    internal val backIcon: @Composable () -> Unit =
        @Composable {
            // The back icon stands alone, so it carries the "Back" description; the label icons
            // below use null because their text already describes them.
            androidx.compose.material3.Icon(
                imageVector = Lucide.ArrowLeft,
                contentDescription = "Back",
            )
        }

    internal val headerDivider: @Composable LazyItemScope.() -> Unit = @Composable { HorizontalDivider() }

    /**
     * Muted onSurfaceVariant colour with 24dp padding marks this as a hint rather than content.
     */
    internal val noTracksHint: @Composable LazyItemScope.() -> Unit =
        @Composable {
            androidx.compose.material3.Text(
                "No tracks in this playlist yet.",
                modifier = Modifier.padding(24.dp),
                color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            )
        }

    /**
     * The RowScope receiver lets this fill a row-content slot; the 18dp icon, 8dp spacer and text
     * are laid out left to right.
     */
    internal val playLabel: @Composable RowScope.() -> Unit =
        @Composable {
            androidx.compose.material3.Icon(
                Lucide.Play,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            androidx.compose.material3.Text("Play")
        }

    /**
     * Same 18dp icon, 8dp gap and text layout as playLabel.
     */
    internal val shuffleLabel: @Composable RowScope.() -> Unit =
        @Composable {
            androidx.compose.material3.Icon(
                Lucide.Shuffle,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            androidx.compose.material3.Text("Shuffle")
        }

    /**
     * Same layout as playLabel, with the refresh icon.
     */
    internal val regenerateLabel: @Composable RowScope.() -> Unit =
        @Composable {
            androidx.compose.material3.Icon(
                Lucide.RefreshCw,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            androidx.compose.material3.Text("Regenerate")
        }

    /**
     * The Int is the item index and is ignored, so every placeholder row looks identical.
     */
    internal val seededSkeletonRow: @Composable LazyItemScope.(Int) -> Unit =
        @Composable { _ ->
            SkeletonTrackRow()
        }

    /**
     * Draws the same divider as headerDivider but is a separate instance.
     */
    internal val seedDivider: @Composable LazyItemScope.() -> Unit = @Composable { HorizontalDivider() }

    /**
     * Same as seededSkeletonRow: the index is ignored and each row is an identical skeleton.
     */
    internal val skeletonRow: @Composable LazyItemScope.(Int) -> Unit =
        @Composable { _ ->
            SkeletonTrackRow()
        }

    //endregion
}
