/*
 * Shows an admin queue of reported tracks by collecting a view model's UI state and choosing
 * loading, error, empty or list content inside a pull-to-refresh container. Each row is keyed by
 * its track id and passes that id back to the view model when one of its three buttons is pressed.
 * The screen keeps no state of its own. Refresh, retry and every row action go through the view
 * model, and the next state it emits redraws the content.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.bravefen.minstrel.models.AdminQuarantineItemRef
import com.bravefen.minstrel.nav.AdminQuarantine
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

/**
 * Admin screen listing the aggregated quarantine queue of user-reported
 * tracks, with per-row actions to resolve or delete.
 */
@Composable
fun AdminQuarantineScreen(
    navController: NavHostController,
    viewModel: AdminQuarantineViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates pause while the screen is below started and
    // resume from the latest state when it returns.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The inner padding combines the top bar height and shellContentWindowInsets; applying it to
    // the refresh container keeps the list from sliding under the bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Admin · Quarantine",
                navController = navController,
                currentRouteName = AdminQuarantine::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = { viewModel.refresh() },
            modifier = Modifier
                .fillMaxSize()
                .padding(inner),
        ) {
            // Binding state.value to s lets the Error and Success branches smart-cast to read
            // message and rows, while Loading and Empty are matched as single objects.
            when (val s = state.value) {
                // Pull-to-refresh and the Retry button both call refresh, so either one restarts
                // loading in the same way.
                AdminQuarantineUiState.Loading -> LoadingCentered()
                is AdminQuarantineUiState.Error ->
                    ErrorRetry(
                        message = s.message,
                        onRetry = { viewModel.refresh() },
                        title = "Couldn't load queue",
                    )
                // This state shows guidance text in place of a list, so it gets its own branch
                // rather than drawing an empty LazyColumn.
                AdminQuarantineUiState.Empty ->
                    EmptyState(
                        title = "Queue is empty",
                        body =
                            "When users flag tracks as bad rips, wrong tags, " +
                                "or duplicates, their reports get aggregated " +
                                "and surfaced here.",
                    )
                is AdminQuarantineUiState.Success ->
                    QueueList(
                        rows = s.rows,
                        onResolve = { id -> viewModel.resolve(id) },
                        onDeleteFile = { id -> viewModel.deleteFile(id) },
                        onDeleteViaLidarr = { id -> viewModel.deleteViaLidarr(id) },
                    )
            }
        }
    }
}

/**
 * Turns the id-taking callbacks into no-argument lambdas bound to each row's trackId, so rows
 * never handle ids themselves.
 */
@Composable
private fun QueueList(
    rows: List<AdminQuarantineItemRef>,
    onResolve: (String) -> Unit,
    onDeleteFile: (String) -> Unit,
    onDeleteViaLidarr: (String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keying by trackId lets Compose keep each row's identity when rows above it disappear
        // after an action; lazy lists reject duplicate keys, so trackIds must be unique within
        // rows.
        items(rows, key = { it.trackId }) { row ->
            QuarantineRow(
                row = row,
                onResolve = { onResolve(row.trackId) },
                onDeleteFile = { onDeleteFile(row.trackId) },
                onDeleteViaLidarr = { onDeleteViaLidarr(row.trackId) },
            )
        }
    }
}

/**
 * Draws one queue entry: a title line, an artist and album line, informational chips, then the
 * action buttons.
 */
@Composable
internal fun QuarantineRow(
    row: AdminQuarantineItemRef,
    onResolve: () -> Unit,
    onDeleteFile: () -> Unit,
    onDeleteViaLidarr: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Capping the title at one line with an ellipsis keeps long titles from pushing the chips
        // and buttons down and changing the row height.
        Text(
            text = row.trackTitle,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Joins the two fields with a middle dot, so artistName "A" and albumTitle "B" render as
        // "A · B" on a single ellipsized line.
        Text(
            text = "${row.artistName} · ${row.albumTitle}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Informational chips only; they take no action.
            AssistChip(
                onClick = {},
                label = {
                    Text(
                        text = "${row.reportCount} reports",
                        style = MaterialTheme.typography.labelSmall,
                    )
                },
                enabled = false,
            )
            // The count chip always appears, for example "3 reports" when reportCount is 3. The
            // reason chip appears only when topReasonSummary has text, so an empty summary leaves
            // just the count.
            if (row.topReasonSummary.isNotEmpty()) {
                AssistChip(
                    onClick = {},
                    label = {
                        Text(
                            text = row.topReasonSummary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    },
                    enabled = false,
                )
            }
        }
        // The row's callbacks pass straight through, so each button fires the lambda QueueList
        // already bound to this row's trackId.
        ActionButtons(
            onResolve = onResolve,
            onDeleteFile = onDeleteFile,
            onDeleteViaLidarr = onDeleteViaLidarr,
        )
    }
}

@Composable
private fun ActionButtons(
    onResolve: () -> Unit,
    onDeleteFile: () -> Unit,
    onDeleteViaLidarr: () -> Unit,
) {
    // Spacing with Alignment.End packs the buttons against the right edge with 8dp gaps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.Top,
    ) {
        // Each click calls its callback directly, and the button styles rise in emphasis from text
        // to outlined to filled.
        TextButton(onClick = onResolve) { Text("Resolve") }
        OutlinedButton(onClick = onDeleteFile) { Text("Delete file") }
        Button(onClick = onDeleteViaLidarr) { Text("Delete via Lidarr") }
    }
}
