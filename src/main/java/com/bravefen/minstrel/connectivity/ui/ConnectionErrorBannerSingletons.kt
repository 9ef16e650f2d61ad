/*
 * Holds one composable lambda that draws an offline notice as a full-width row on the theme's
 * error-container background, padded 16dp sideways and 10dp vertically, with an icon and a message
 * spaced 12dp apart and centred vertically. Its receiver type means it can only be invoked as
 * content inside an AnimatedVisibility block.
 */
package com.bravefen.minstrel.connectivity.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.CloudOff
import com.composables.icons.lucide.Lucide

/**
 * Compose lambda singletons for [ConnectionErrorBanner].
 */
internal object ConnectionErrorBannerSingletons {
    // Banner content shown inside the banner's AnimatedVisibility.
    val lambda375294364: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it and announce only the text that follows.
            Icon(
                imageVector = Lucide.CloudOff,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onErrorContainer,
            )
            // Uses the same onErrorContainer colour as the icon so both contrast with the
            // errorContainer background set on the row.
            Text(
                text = "No connection — check Wi-Fi or mobile data.",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
