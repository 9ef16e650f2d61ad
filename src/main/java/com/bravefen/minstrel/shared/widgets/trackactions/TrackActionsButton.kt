package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.bravefen.minstrel.models.TrackRef

/**
 * Self-contained track-actions menu: a `MoreVert` icon button that owns its
 * own expanded state and opens the track-actions sheet while expanded.
 *
 * Pure content: it only needs the [track] and the two cross-feature
 * navigation callbacks ([onNavigateToAlbum], [onNavigateToArtist]),
 * hoisted by the caller so this composable holds no route/ViewModel
 * knowledge.
 *
 * [hideQueueActions] is forwarded to the sheet unchanged. Defaults to false.
 */
@Composable
fun TrackActionsButton(
    track: TrackRef,
    hideQueueActions: Boolean = false,
    onNavigateToAlbum: (albumId: String) -> Unit,
    onNavigateToArtist: (name: String) -> Unit,
) {
    // Held per call site and kept across recompositions only, so each button in a list expands on
    // its own; it resets to closed when this call leaves composition.
    var expanded by remember { mutableStateOf(false) }

    IconButton(onClick = { expanded = true }) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
    }

    // The sheet is in composition only while expanded; onDismiss clearing the flag removes it, and
    // the next click builds it fresh.
    if (expanded) {
        TrackActionsSheet(
            track = track,
            hideQueueActions = hideQueueActions,
            onDismiss = { expanded = false },
            onNavigateToAlbum = onNavigateToAlbum,
            onNavigateToArtist = onNavigateToArtist,
        )
    }
}
