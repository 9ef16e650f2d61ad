/*
 * Holds the hide-track sheet's fixed text labels as composable lambdas, each created once and
 * shared by every caller.
 */
package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHideTrackSheetKt {
    val notesLabel: @Composable () -> Unit = {
        Text("Notes (optional)")
    }

    /**
     * RowScope receivers fit row content slots.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val hideLabel: @Composable RowScope.() -> Unit = {
        Text("Hide")
    }
}
