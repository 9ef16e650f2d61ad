/*
 * Shows a slim banner at the top of the UI that reflects the server health state exposed by the
 * view-model. The banner uses remembered flags to spot when health goes from a down state back to
 * Healthy. On that change it shows a timed "back online" message. Whether the banner is visible
 * comes from the health value and that flag together. BannerContent then picks colors and text
 * from the same two inputs.
 */
package com.bravefen.minstrel.connectivity.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.composables.icons.lucide.CloudOff
import com.composables.icons.lucide.Lucide
import com.bravefen.minstrel.connectivity.ServerHealth
import kotlinx.coroutines.delay

/** How long the transient "back online" confirmation shows after recovery. */
private const val BACK_ONLINE_FLASH_MS = 2_000L

/**
 * Compact, non-blocking banner describing the [ServerHealth] state. Animates in while the
 * server is not healthy, shows a short "back online" confirmation on recovery,
 * then slides away.
 */
@Composable
fun ConnectionErrorBanner(
    viewModel: ConnectivityBannerViewModel = hiltViewModel(),
) {
    // Collection pauses while the host lifecycle is below STARTED, so changes that happen while in
    // the background only arrive on return.
    val health by viewModel.health.collectAsStateWithLifecycle()
    var showBackOnline by remember { mutableStateOf(false) }
    // True only when the previous health was Offline or ServerDown; Unstable counts as not down,
    // so Offline → Unstable → Healthy shows no confirmation.
    var wasDown by remember { mutableStateOf(false) }

    // Flash a short "back online" confirmation when we transition out of a down state.
    LaunchedEffect(health) {
        val nowDown = health == ServerHealth.Offline || health == ServerHealth.ServerDown
        // A change from ServerDown to Healthy shows the flash; a change from Unstable to Healthy
        // does not.
        if (health == ServerHealth.Healthy && wasDown) {
            // A new health value cancels this effect during the delay, so the finally block clears
            // the flag and the banner never stays stuck on "Back online."
            try {
                showBackOnline = true
                delay(BACK_ONLINE_FLASH_MS)
            } finally {
                showBackOnline = false
            }
        }
        // This line is reached only after the flash ends or when no flash was needed; a cancelled
        // flash leaves wasDown unchanged.
        wasDown = nowDown
    }

    // For example, Healthy with no flash gives false and hides the banner, while Unstable or a
    // running flash gives true.
    val visible = health != ServerHealth.Healthy || showBackOnline

    AnimatedVisibility(
        visible = visible,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut(),
    ) {
        BannerContent(health = health, backOnline = showBackOnline)
    }
}

@Composable
private fun BannerContent(health: ServerHealth, backOnline: Boolean) {
    val colorScheme = MaterialTheme.colorScheme
    // backOnline is checked first, so the confirmation uses secondary colors even though health is
    // Healthy.
    val (containerColor, contentColor) =
        if (backOnline) {
            colorScheme.secondaryContainer to colorScheme.onSecondaryContainer
        } else if (health == ServerHealth.Unstable) {
            colorScheme.surfaceVariant to colorScheme.onSurfaceVariant
        } else {
            colorScheme.errorContainer to colorScheme.onErrorContainer
        }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(containerColor)
                .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services announce only the text.
        Icon(
            imageVector = Lucide.CloudOff,
            contentDescription = null,
            tint = contentColor,
        )
        Text(
            text = bannerText(health, backOnline),
            color = contentColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * backOnline is tested first, so it overrides every health-specific message.
 */
private fun bannerText(health: ServerHealth, backOnline: Boolean): String =
    when {
        backOnline -> "Back online."
        health == ServerHealth.Offline -> "No connection — check Wi-Fi or mobile data."
        health == ServerHealth.ServerDown -> "Server unreachable — your cached content is still available."
        health == ServerHealth.Unstable -> "Reconnecting…"
        // Healthy reached here means the confirmation window is over; nothing to show.
        else -> ""
    }
