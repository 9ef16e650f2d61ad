/*
 * Renders a fixed-width placeholder card for a playlist that is not ready. Three private lookups
 * turn the variant string into an icon, an overlay chip text and a subtitle. The composable stacks
 * a square tile (centred icon plus a bottom-left chip) above a title line and a subtitle line.
 * Each lookup is a pure `when` with an `else` branch, so an unknown variant falls back to neutral
 * values instead of failing.
 */
package com.bravefen.minstrel.playlists.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.ListMusic
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.RefreshCw
import com.composables.icons.lucide.TriangleAlert
import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * Chip background alpha: 0.85 keeps most of the surface colour opaque but lets the tile's
 * surfaceVariant fill show faintly through.
 */
private const val STATUS_BG_ALPHA = 0.85f

/**
 * PlaylistPlaceholderCard — one card in the playlist row for a playlist
 * that is not ready yet.
 *
 * The [variant] string picks the icon, the status chip text and the
 * subtitle:
 * - "building" — subtitle "Generating now…", icon RefreshCw
 * - "failed" — subtitle "Last build failed", icon TriangleAlert
 * - "seed-needed" — subtitle "Like an artist to seed this", icon ListMusic
 * - anything else — subtitle "Coming soon", icon ListMusic
 */
@Composable
fun PlaylistPlaceholderCard(
    label: String,
    variant: String,
    modifier: Modifier = Modifier,
) {
    // 176dp minus 8dp of padding on each side leaves 160dp of content. The 144dp tile sits
    // left-aligned with 16dp spare, while the text lines can use the full 160dp before truncating.
    Column(
        modifier = modifier
            .width(176.dp)
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clip comes before background so the fill takes the rounded corners; swapping the order
        // would paint square corners.
        Box(
            modifier = Modifier
                .size(144.dp)
                .clip(RoundedCornerShape(BraveFenFlatTokens.radiusSm))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative, since the chip and subtitle
            // already state the status in text.
            Icon(
                imageVector = iconFor(variant),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Variant label chip — small status text overlaying the
            // icon.
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(6.dp),
                shape = RoundedCornerShape(BraveFenFlatTokens.radiusSm),
                color = MaterialTheme.colorScheme.surface.copy(alpha = STATUS_BG_ALPHA),
            ) {
                Text(
                    text = statusLabelFor(variant),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        // Gap between the tile and the title line.
        Spacer(Modifier.height(8.dp))
        // One line with an ellipsis keeps the card height fixed however long the label is.
        Text(
            text = label,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = subtitleFor(variant),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Only "failed" and "building" get their own icons, so "seed-needed" cards differ from the
 * fallback only in text. Matching is exact and case-sensitive, so "Failed" falls through to else.
 */
private fun iconFor(variant: String): ImageVector = when (variant) {
    "failed" -> Lucide.TriangleAlert
    "building" -> Lucide.RefreshCw
    else -> Lucide.ListMusic
}

/**
 * A new variant needs a branch here and in subtitleFor, or it shows "Pending" and "Coming soon".
 */
private fun statusLabelFor(variant: String): String = when (variant) {
    "failed" -> "Failed"
    "building" -> "Building"
    "seed-needed" -> "Needs a seed"
    else -> "Pending"
}

private fun subtitleFor(variant: String): String = when (variant) {
    "failed" -> "Last build failed"
    "building" -> "Generating now\u2026"
    "seed-needed" -> "Like an artist to seed this"
    else -> "Coming soon"
}
