/*
 * Renders a modal bottom sheet whose rows come straight from snapshot.available, comparing each
 * route's id with snapshot.current to place the check mark. The sheet keeps no state of its own,
 * so the check only moves when the caller passes a new snapshot.
 */
package com.bravefen.minstrel.player.output

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.Lucide

/**
 * Bottom sheet listing the output routes of [snapshot] (phone, Bluetooth and other system routes,
 * UPnP and Sonos renderers) in the given order, with the current one checked. Tapping a row hands
 * it to [onPick]; [bluetoothDenied] adds a note that Bluetooth outputs need the permission.
 */
@Composable
fun OutputPickerSheet(
    snapshot: RouteSnapshot,
    bluetoothDenied: Boolean,
    onPick: (OutputRoute) -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismissing by swipe or scrim tap calls onDismiss. Picking a row does not call it here, so
    // the caller must hide the sheet in onPick if it should close.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(bottom = 24.dp)) {
            Text(
                text = "Play on",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            if (bluetoothDenied) {
                Text(
                    text = "Allow nearby devices to list Bluetooth outputs",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
            // Selection is matched by id, not by equality, so a route whose other fields changed
            // between snapshots still shows as current. If current is not among available, no row
            // is checked.
            snapshot.available.forEach { route ->
                val selected = route.id == snapshot.current.id
                ListItem(
                    headlineContent = { Text(route.name) },
                    supportingContent = route.description?.let { { Text(it) } },
                    leadingContent = { Icon(iconFor(route.kind), contentDescription = null) },
                    trailingContent = if (selected) {
                        { Icon(Lucide.Check, contentDescription = "Selected") }
                    } else {
                        // With a null trailing slot, unselected rows have no trailing content at
                        // all.
                        null
                    },
                    modifier = Modifier.clickable { onPick(route) },
                )
            }
        }
    }
}
