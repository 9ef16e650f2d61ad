package com.bravefen.minstrel.shared.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Small square cover for a track row. Until the art loads, or when there is none, it shows the
 * first letter of [contentDescription] (the track title).
 */
@Composable
fun TrackCoverThumb(
    coverUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    CoverTile(
        url = coverUrl,
        contentDescription = contentDescription,
        size = 40.dp,
        modifier = modifier,
        background = MaterialTheme.colorScheme.surfaceVariant,
        fallback = {
            Text(
                text = contentDescription?.trim()?.take(1)?.uppercase().orEmpty(),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
    )
}
