/*
 * Holds fixed composable content for the requests screen's buttons and the cancel dialog title.
 * Each is a top-level value, so every use refers to one lambda instance. The listen and cancel
 * buttons put an icon before their label, and the rest show text only.
 */
package com.bravefen.minstrel.requests.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Play
import com.composables.icons.lucide.X

internal val CancelRequestButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel request")
}

internal val CancelRequestDialogTitle: @Composable () -> Unit = {
    Text("Cancel request?")
}

/**
 * The padding applies inside the 16dp size, so the glyph draws in a 12dp-wide area.
 */
internal val ListenButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Lucide.Play,
        contentDescription = null,
        modifier = Modifier
            .size(16.dp)
            .padding(end = 4.dp),
    )
    Text("Listen")
}

/**
 * No size is set, so the icon keeps Icon's default size.
 */
internal val CancelButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Lucide.X,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp),
    )
    Text("Cancel")
}

internal val KeepButtonContent: @Composable RowScope.() -> Unit = {
    Text("Keep")
}
