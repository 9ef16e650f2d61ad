/*
 * Renders a Compose playlist card 176dp wide: a 144dp cover with an optional variant pill and play
 * button, then a one-line title and subtitle. A click first stashes the playlist in the detail
 * seed cache read from the composition, then calls the caller's onClick. The subtitle and the pill
 * text both come from the private label helpers, which choose between a track count, a fixed label
 * for a known system variant, or a reformatted variant string. Greying dims the whole card and
 * also turns off its play button.
 */
package com.bravefen.minstrel.playlists.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.nav.LocalDetailSeedCache
import com.bravefen.minstrel.shared.widgets.CoverTile
import com.bravefen.minstrel.shared.widgets.PlayCircleButton
import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * Opacity for the whole card when greyed; it also fades the title, subtitle and cover, not just
 * the background.
 */
private const val GREYED_ALPHA = 0.45f

/**
 * Background opacity of the variant pill over the primary color, so some of the cover shows
 * through.
 */
private const val PILL_BG_ALPHA = 0.85f

@Composable
fun PlaylistCard(
    playlist: PlaylistRef,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPlay: (suspend () -> Unit)? = null,
    playEnabled: Boolean = true,
    greyed: Boolean = false

) {
    // Read from the composition so every card stashes into the same cache that the current screen
    // tree provides.
    val cache = LocalDetailSeedCache.current

    val itemModifier = Modifier
        .width(176.dp)
        .alpha(if (greyed) GREYED_ALPHA else 1f)

    // Keyed on all three captured values, so a new playlist or a new callback builds a fresh
    // lambda instead of stashing a stale playlist.
    val onItemClick = remember(cache, playlist, onClick) {
        {
            // The stash runs before onClick, so the playlist is already in the cache when the
            // caller's click handler runs.
            cache.stashPlaylist(playlist)
            onClick()
        }
    }


    // The caller's modifier is applied first, then the fixed width and alpha, and clickable last,
    // so the whole sized surface takes the click.
    Surface(
        modifier = modifier
            .then(itemModifier)
            .clickable(onClick = onItemClick),
        color = Color.Transparent
    ) {
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
            // The play button is enabled only when both conditions hold: with playEnabled true and
            // greyed true it is passed false.
            PlaylistCardCover(playlist, onPlay, playEnabled && !greyed)

            Spacer(Modifier.height(8.dp))
            // Title
            Text(
                text = playlist.name,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall
            )

            // Subtitle: "N tracks" when the count is known, otherwise the variant label for system playlists or blank.
            Text(
                text = subtitleFor(playlist),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun PlaylistCardCover(
    playlist: PlaylistRef,
    onPlay: (suspend () -> Unit)?,
    playEnabled: Boolean,
) {
    // Cover tile — 144dp, with a placeholder icon as fallback.
    CoverTile(
        url = playlist.coverUrl,
        contentDescription = playlist.name,
        size = 144.dp,
        fallback = {
            Icon(
                imageVector = Icons.Filled.LibraryMusic,
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
        },
        overlay = {
            // Variant pill in top-start for system playlists.
            if (playlist.isSystem) {
                // For a system playlist with a null variant the label is empty, and VariantPill
                // then draws nothing.
                VariantPill(
                    label = systemLabelFor(playlist.systemVariant),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(6.dp)
                )
            }
            if (onPlay != null) {
                // Shown only when a play action was supplied; the suspend lambda is passed through
                // unchanged.
                PlayCircleButton(
                    onPlay = onPlay,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(6.dp),
                    enabled = playEnabled,
                )
            }
        }
    )

}

@Composable
private fun VariantPill(
    label: String,
    modifier: Modifier = Modifier
) {
    // An empty label leaves the pill out entirely rather than drawing an empty rounded box.
    if (label.isEmpty()) return
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(BraveFenFlatTokens.radiusSm),
        color = MaterialTheme.colorScheme.primary.copy(alpha = PILL_BG_ALPHA)
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}


private fun subtitleFor(playlist: PlaylistRef): String {
    // Only a positive count is shown: 12 gives "12 tracks", while 0 or a negative count falls
    // through to the checks below.
    if (playlist.trackCount > 0) {
        return "${playlist.trackCount} tracks"
    }
    // No track count — fall back to the system variant label when there is one.
    if (playlist.isSystem) {
        return systemLabelFor(playlist.systemVariant)
    }
    // Non-system playlists without a count get a single space, while system ones with a null
    // variant get an empty string from systemLabelFor.
    return " "
}

// Known variants get fixed labels; others are shown with underscores as spaces and the first letter capitalized.
private  fun systemLabelFor(variant: String?): String =
            when (variant) {
                "for_you" -> "For You"
                "discover" -> "Discover"
                "rediscover" -> "Rediscover"
                "new_for_you" -> "New for you"
                "on_this_day" -> "On this day"
                "songs_like_artist" -> "Songs like…"
                "first_listens" -> "First listens"
                "deep_cuts" -> "Deep cuts"
                // A null variant maps to empty, which hides the pill; an unknown one such as
                // "weekly_mix" becomes "Weekly mix".
                null -> ""
                else -> variant.replace('_', ' ')
                    .replaceFirstChar { it.uppercase() }
            }
