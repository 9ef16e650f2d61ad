/*
 * Holds one shared composable lambda, created once inside an object, that draws the
 * archive-restore icon labelled "Unhide" with the theme's onSurfaceVariant tint.
 */
package com.bravefen.minstrel.quarantine.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.composables.icons.lucide.ArchiveRestore
import com.composables.icons.lucide.Lucide

internal object ComposableSingletonsHiddenTab {
    internal val unhideIcon: @Composable () -> Unit = {
        Icon(Lucide.ArchiveRestore, "Unhide", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
