/*
 * Bottom sheet that collects a reason and optional notes before a track is hidden. A fixed list of
 * reasons, each a wire value paired with a label, drives the radio rows. The sheet keeps the
 * chosen wire value and the notes text in remembered state and hands them out only on Hide,
 * trimming the notes first. The sheet never closes itself: Hide, Cancel and a swipe all end in a
 * callback, and the caller decides when to stop showing it.
 */
package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** The reasons the server takes for hiding a track, in the order the sheet lists them. */
private val HIDE_REASONS = listOf(
    HideReason("bad_rip", "Bad rip"),
    HideReason("wrong_file", "Wrong file"),
    HideReason("wrong_tags", "Wrong tags"),
    HideReason("duplicate", "Duplicate"),
    HideReason("other", "Other"),
)

/**
 * Sheet that asks why a track is being hidden: one reason and optional notes. Hide hands the
 * reason's wire value and the trimmed notes to [onConfirm]; Cancel or a swipe calls [onDismiss].
 */
@Composable
internal fun HideTrackSheet(
    onConfirm: (reason: String, notes: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts on the first reason, bad_rip, so Hide always has a reason to send. The choice and the
    // notes reset whenever the sheet leaves composition and comes back.
    var reason by remember { mutableStateOf(HIDE_REASONS.first().wire) }
    var notes by remember { mutableStateOf("") }
    // onDismissRequest covers a swipe down or a tap outside the sheet; Cancel calls the same
    // onDismiss.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Hide track", style = MaterialTheme.typography.titleLarge)
            Text(
                "It stays out of system playlists until you unhide it.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            HIDE_REASONS.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = reason == option.wire,
                            onClick = { reason = option.wire },
                            role = Role.RadioButton,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null so the row's selectable takes the tap. The whole row is one
                    // radio target, and a tap on the circle is not handled twice.
                    RadioButton(selected = reason == option.wire, onClick = null)
                    Text(option.label, modifier = Modifier.padding(start = 12.dp))
                }
            }
            OutlinedTextField(
                value = notes,
                onValueChange = { notes = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsHideTrackSheetKt.notesLabel,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                TextButton(onClick = onDismiss, content = ComposableSingletonsHideTrackSheetKt.cancelLabel)
                // onConfirm gets the wire value, not the label, plus the trimmed notes. For
                // example, "  skips at 1:02 " becomes "skips at 1:02", and notes made only of
                // spaces become an empty string.
                Button(
                    onClick = { onConfirm(reason, notes.trim()) },
                    content = ComposableSingletonsHideTrackSheetKt.hideLabel,
                )
            }
        }
    }
}
