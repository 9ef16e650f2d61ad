/*
 * Composable row for a list section's heading: the label in titleMedium and, when a count is
 * passed, that number in smaller muted text 8 dp to its right.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Section heading of a list, with the section's item [count] beside it when given. */
@Composable
fun SectionHeader(label: String, count: Int? = null, modifier: Modifier = Modifier) {
    // The row fills the width with 16 dp side padding, and both texts are centred on the same
    // vertical line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        // Only null hides the count; a count of 0 still shows as "0".
        if (count != null) {
            // toString adds no grouping, so 1200 shows as "1200".
            Text(
                text = count.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
