/*
 * Draws the three kinds of Discover rows: search results, suggested artists and snoozed artists.
 * Each tile places its parts in TileRow: a circular image from TileImage, a weighted title and
 * subtitle column from TileText, then a trailing label or buttons. The tiles keep no state, so
 * every choice comes from their parameters and each button only calls the callback it is given.
 */
package com.bravefen.minstrel.discover.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.LidarrSearchResultRef
import com.bravefen.minstrel.models.SuggestionSnoozeRef
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music

/**
 * A Lidarr search result: image, name and secondary line, then "In library", "Requested" or a
 * Request button.
 */
@Composable
internal fun ResultTile(ref: LidarrSearchResultRef, requested: Boolean, onRequest: () -> Unit) {
    TileRow {
        TileImage(ref.imageUrl, ref.name)
        // weight(1f) gives the text all leftover width, so the trailing label or button keeps its
        // natural size.
        TileText(ref.name, ref.secondaryText, Modifier.weight(1f))
        // The order matters: inLibrary beats any request flag, and either the local requested flag
        // or ref.requested shows "Requested". For example, inLibrary true with requested true
        // shows "In library".
        when {
            ref.inLibrary -> StatusLabel("In library")
            requested || ref.requested -> StatusLabel("Requested")
            else -> FilledTonalButton(onClick = onRequest) { Text("Request") }
        }
    }
}

/**
 * A suggested artist: image, name and the reason it is suggested, with "Not now" (snooze) and
 * Request. Once snoozed here, the tile folds to one line whose Undo brings the artist back.
 */
@Composable
internal fun SuggestionTile(
    ref: ArtistSuggestionRef,
    isLocallySnoozed: Boolean,
    onRequest: () -> Unit,
    onSnooze: () -> Unit,
    onDismiss: () -> Unit,
) {
    TileRow {
        // In the snoozed layout Undo calls onDismiss, and onSnooze is reachable only from the
        // unsnoozed layout.
        if (isLocallySnoozed) {
            TileText(ref.name, "Not right now", Modifier.weight(1f))
            TextButton(onClick = onDismiss) { Text("Undo") }
        } else {
            TileImage(ref.imageUrl, ref.name)
            TileText(ref.name, ref.reasonText, Modifier.weight(1f))
            TextButton(onClick = onSnooze) { Text("Not now") }
            FilledTonalButton(onClick = onRequest) { Text("Request") }
        }
    }
}

/** A snoozed artist and when it comes back, with Restore to bring it back now. */
@Composable
internal fun SnoozedTile(ref: SuggestionSnoozeRef, onRemove: () -> Unit) {
    TileRow {
        // The "Back " prefix keeps the subtitle non-empty, so TileText always draws its second
        // line here.
        TileText(ref.name, "Back ${ref.returnsIn()}", Modifier.weight(1f))
        TextButton(onClick = onRemove) { Text("Restore") }
    }
}

@Composable
private fun TileRow(content: @Composable RowScope.() -> Unit) {
    // Full width, 16dp side and 10dp vertical padding, 12dp gaps, centred vertically. The RowScope
    // receiver lets callers use weight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
private fun TileImage(url: String, name: String) {
    // clip comes before background, so the surfaceVariant fill stays inside the 48dp circle. The
    // trailing lambda with the Music icon is handed to ServerImage as content.
    ServerImage(
        url = url,
        contentDescription = name,
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        // The icon has no description because ServerImage already carries the name.
        Icon(Lucide.Music, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun TileText(title: String, subtitle: String, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // An empty subtitle emits no second Text. The title ellipsizes after one line and the
        // subtitle after two.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun StatusLabel(text: String) {
    // Shows a state rather than an action, in the primary colour and with no click handler.
    Text(text = text, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
}
