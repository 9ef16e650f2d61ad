package com.bravefen.minstrel.update.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label of the "Check now" button on the version-too-old banner.
 */
internal val checkNowLabel: @Composable RowScope.() -> Unit = {
    Text("Check now", color = MaterialTheme.colorScheme.onErrorContainer)
}
