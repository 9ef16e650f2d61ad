package com.bravefen.minstrel.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.ArrowDown
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Trash2

/**
 * The description is the only accessible label, since no text sits beside this icon.
 */
private val backIcon: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Back")
}

private val clearQueueIcon: @Composable () -> Unit = {
    Icon(Lucide.Trash2, "Clear queue")
}

/**
 * RowScope receiver fits Material button content slots. The icon has no description because the
 * Text beside it already supplies the label.
 */
private val jumpToCurrentButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Lucide.ArrowDown, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("Jump to current")
}
