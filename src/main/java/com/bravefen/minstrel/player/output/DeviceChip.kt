/*
 * Draws a clickable chip for one output route, showing an icon chosen from the route's kind, the
 * route name on a single line, and a chevron. The top-level iconFor mapping handles the
 * kind-to-icon choice, and the two constants set the icon sizes.
 */
package com.bravefen.minstrel.player.output

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Bluetooth
import com.composables.icons.lucide.Cast
import com.composables.icons.lucide.ChevronDown
import com.composables.icons.lucide.Headphones
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Smartphone
import com.composables.icons.lucide.Speaker

/**
 * The output-route chip: a device-kind icon, the route's [OutputRoute.name], and a chevron-down,
 * in a clickable `surfaceVariant` container.
 */
@Composable
fun DeviceChip(
    route: OutputRoute,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passing onClick to Surface makes the whole chip one click target. Its surfaceVariant fill
    // pairs with the onSurfaceVariant tints used by every child.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // rely on the route name text instead.
            Icon(
                imageVector = iconFor(route.kind),
                contentDescription = null,
                modifier = Modifier.size(CHIP_ICON_DP.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // With maxLines = 1 and softWrap = false, a long route name is cut off with an
            // ellipsis rather than wrapping and making the chip taller.
            Text(
                text = route.name,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
            // The dropdown affordance — ChevronDown signals the chip opens a chooser.
            Icon(
                imageVector = Lucide.ChevronDown,
                contentDescription = null,
                modifier = Modifier.size(CHIP_CHEVRON_DP.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * This when expression has no else branch, so it must cover every Kind. Adding a new Kind means
 * adding a mapping here before the code compiles.
 */
fun iconFor(kind: OutputRoute.Kind) = when (kind) {
    OutputRoute.Kind.BuiltIn -> Lucide.Smartphone
    OutputRoute.Kind.Wired -> Lucide.Headphones
    OutputRoute.Kind.Bluetooth -> Lucide.Bluetooth
    OutputRoute.Kind.Cast -> Lucide.Cast
    // Routes of kind Other get a generic speaker icon.
    OutputRoute.Kind.Other -> Lucide.Speaker
}

/**
 * Both sizes are in dp, so the chevron draws at 14 dp, slightly smaller than the 16 dp device
 * icon.
 */
private const val CHIP_ICON_DP = 16
private const val CHIP_CHEVRON_DP = 14
