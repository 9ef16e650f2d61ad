package com.bravefen.minstrel.player.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.ChevronDown
import com.composables.icons.lucide.ListMusic
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music
import com.composables.icons.lucide.SkipBack
import com.composables.icons.lucide.SkipForward

/**
 * Shared no-op slot; one instance avoids allocating a new lambda on each recomposition.
 */
private val emptyContent: @Composable () -> Unit = {}

/**
 * Tint reads the theme when composed, so it follows colour scheme changes.
 */
private val closeIcon: @Composable () -> Unit = {
    Icon(Lucide.ChevronDown, "Close player", tint = MaterialTheme.colorScheme.onSurface)
}

private val viewQueueIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.ListMusic,
        contentDescription = "View queue",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Null description keeps this decorative placeholder out of accessibility services.
 */
private val albumArtPlaceholder: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.Music,
        contentDescription = null,
        modifier = Modifier.size(96.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Sized 36.dp to match nextIcon; change both together.
 */
private val previousIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.SkipBack,
        contentDescription = "Previous",
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}

private val nextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.SkipForward,
        contentDescription = "Next",
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}
