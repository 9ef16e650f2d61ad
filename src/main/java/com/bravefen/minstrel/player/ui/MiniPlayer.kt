package com.bravefen.minstrel.player.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music

/**
 * Top-level val, so compositions share one lambda; null description marks the icon decorative.
 */
private val musicIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Lucide.Music,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
