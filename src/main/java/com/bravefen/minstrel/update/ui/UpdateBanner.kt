package com.bravefen.minstrel.update.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.X

/**
 * Dismiss icon of the in-app update banner.
 */
internal val dismissIcon: @Composable () -> Unit = {
    Icon(Lucide.X, "Dismiss", tint = MaterialTheme.colorScheme.onSurfaceVariant)
}
