/*
 * Shows a full-width, error-coloured warning while the view model reports that this build is too
 * old for the server. A button asks the view model to check again. The composable collects the
 * version result with the lifecycle and renders only for TOO_OLD.
 */
package com.bravefen.minstrel.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bravefen.minstrel.update.data.VersionResult

/**
 * Label of the "Check now" button on the version-too-old banner.
 */
internal val checkNowLabel: @Composable RowScope.() -> Unit = {
    Text("Check now", color = MaterialTheme.colorScheme.onErrorContainer)
}

/**
 * Shown while the server's minimum client version is newer than this build.
 */
@Composable
fun VersionTooOldBanner(
    viewModel: VersionTooOldViewModel = hiltViewModel(),
) {
    val result by viewModel.versionResult.collectAsStateWithLifecycle()
    // Every result other than TOO_OLD, including the flow's starting value, hides the banner
    // entirely.
    if (result != VersionResult.TOO_OLD) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the message all the width the button leaves, so the text wraps instead
        // of squeezing the button.
        Text(
            text = "This version of Minstrel is too old for the server. Update the app.",
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        // The shared label lambda has RowScope as its receiver, so it fits TextButton's content
        // slot, and the method reference passes recheck as the click handler.
        TextButton(onClick = viewModel::recheck, content = checkNowLabel)
    }
}
