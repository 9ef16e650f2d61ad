/*
 * Renders the in-app update banner from the view model's combined state and sends taps back to it.
 * Nothing is drawn until an update is offered. Once one is, the banner shows its version, an
 * optional progress or error message, an Install button and a Dismiss icon. Install passes the
 * whole offered info to the view model, while Dismiss passes only its version string.
 */
package com.bravefen.minstrel.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.bravefen.minstrel.update.data.InstallStage
import com.bravefen.minstrel.update.data.isBusy
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.X

/**
 * Dismiss icon of the in-app update banner.
 */
internal val dismissIcon: @Composable () -> Unit = {
    Icon(Lucide.X, "Dismiss", tint = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * Offers a newer build from the server, with Install and Dismiss.
 */
@Composable
fun UpdateBanner(
    viewModel: UpdateBannerViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates pause while the screen is stopped and resume
    // with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // With no offered update the composable emits nothing, whatever the install stage or message.
    val info = state.info ?: return
    val color = MaterialTheme.colorScheme.onSurfaceVariant

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column the width left after both buttons, so a long message
        // wraps instead of crowding them.
        Column(modifier = Modifier.weight(1f)) {
            Text("Minstrel ${info.version} is available.", color = color, style = MaterialTheme.typography.bodyMedium)
            state.message?.let { Text(it, color = color, style = MaterialTheme.typography.bodySmall) }
        }
        // Disabled while the stage counts as busy, the same test that makes install return early.
        TextButton(onClick = { viewModel.install(info) }, enabled = !state.stage.isBusy()) {
            Text(installButtonLabel(state.stage))
        }
        IconButton(onClick = { viewModel.dismiss(info.version) }, content = dismissIcon)
    }
}

/** Label of an Install button at [stage]; the banner and the Settings about card share it. */
internal fun installButtonLabel(stage: InstallStage): String = when (stage) {
    // Only these two stages get a progress label; IDLE, ERROR and any other stage read Install.
    InstallStage.DOWNLOADING -> "Downloading…"
    InstallStage.INSTALLING -> "Installing…"
    else -> "Install"
}
