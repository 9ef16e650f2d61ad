/*
 * Keeps the track-actions ellipsis icon as one composable lambda, created once and shared by every
 * caller.
 */
package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.composables.icons.lucide.EllipsisVertical
import com.composables.icons.lucide.Lucide

internal object ComposableSingletonsTrackActionsButtonKt {
    /**
     * Tint is read from the current theme at each composition.
     */
    val ellipsisIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Lucide.EllipsisVertical,
            contentDescription = "Track actions",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
