/*
 * Renders one request as a column of up to four parts. First comes the title line, then a metadata
 * line and any notes, and last either the action buttons or a status label. The row keeps no state
 * of its own. Each click is passed straight to the caller's onApprove or onReject, so deciding a
 * request and removing or restyling the row is the caller's job.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.models.RequestRef
import com.bravefen.minstrel.models.RequestStatus

/**
 * One user request in the admin queue: what was asked for, by whom and when, and its status.
 * A pending request offers Approve and Reject.
 */
@Composable
internal fun AdminRequestRow(
    req: RequestRef,
    username: String,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // One line with an ellipsis, so a long title cannot push the row taller.
        Text(
            text = req.displayName,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Album and track requests name their artist on the second line.
        val artist = if (req.displayName != req.artistName) " · ${req.artistName}" else ""
        // take(10) keeps at most the first ten characters of requestedAt and keeps a shorter
        // string whole. When displayName equals artistName, the artist part is empty and the line
        // reads kind · username · date part.
        Text(
            text = "${req.kind}$artist · $username · ${req.requestedAt.take(10)}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Null, empty and whitespace-only notes are all skipped, so no blank line is drawn.
        if (!req.notes.isNullOrBlank()) {
            Text(
                text = req.notes,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Only PENDING gets buttons. Every other status gets a read-only label.
        if (req.status == RequestStatus.PENDING) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onApprove) { Text("Approve") }
                OutlinedButton(onClick = onReject) { Text("Reject") }
            }
        } else {
            // Upper-cases just the first character of the wire string, so a wire value of rejected
            // shows as Rejected.
            Text(
                text = req.status.wire.replaceFirstChar { it.uppercase() },
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
