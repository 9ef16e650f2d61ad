/*
 * Renders the list of hidden tracks from a view model's UI state, with one unflag action per row.
 * HiddenTab collects the state and branches on Loading, Empty, Error and Success. On Success,
 * HiddenList keys rows by trackId and passes that id to viewModel::unflag. Pull-to-refresh waits
 * for the refresh job to finish, while the error retry starts a refresh without waiting. Each row
 * shows its createdAt through relativeTime, which sorts the age into minutes, hours, weekday or
 * date using the three constants at the bottom.
 */
package com.bravefen.minstrel.quarantine.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bravefen.minstrel.models.QuarantineRef
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.TrackCoverThumb
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * "Hidden" tab. Lists every hidden track paired with its reason label,
 * with one action: Unflag.
 */
@Composable
fun HiddenTab(viewModel: HiddenTabViewModel = hiltViewModel()) {
    // The lifecycle-aware collector stops collecting while the screen is below STARTED and
    // recomposes whenever uiState emits.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // refresh() returns a Job here. join() keeps the refresh callback suspended until the reload
    // completes, rather than returning as soon as it is launched.
    PullToRefreshScaffold(onRefresh = { viewModel.refresh().join() }) {
        // Binding the state to s lets the Error and Success branches smart-cast so they can read
        // message and data.
        when (val s = state) {
            UiState.Loading -> LoadingCentered()
            UiState.Empty ->
                EmptyState(
                    title = "No hidden tracks",
                    body =
                        "Flag a track from its menu (bad rip, wrong tags, etc.) and it'll show " +
                            "up here. The track stays out of system playlists until you unhide it.",
                )
            is UiState.Error ->
                ErrorRetry(
                    message = s.message,
                    onRetry = { viewModel.refresh() },
                    title = "Couldn't load hidden tracks",
                )
            is UiState.Success ->
                HiddenList(rows = s.data, onUnflag = viewModel::unflag)
        }
    }
}

@Composable
private fun HiddenList(rows: List<QuarantineRef>, onUnflag: (String) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keying by trackId keeps each row's identity stable when an item disappears after an
        // unflag. LazyColumn requires these keys to be unique, so two rows with the same trackId
        // would fail at runtime.
        items(rows, key = { it.trackId }) { row ->
            HiddenRow(row = row, onUnflag = { onUnflag(row.trackId) })
        }
    }
}

@Composable
internal fun HiddenRow(row: QuarantineRef, onUnflag: () -> Unit) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TrackCoverThumb(coverUrl = row.coverUrl, contentDescription = row.trackTitle)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = row.trackTitle,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = "${row.artistName} · ${row.albumTitle}",
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a no-op click and enabled set to false, the chip only displays the reason
                // label and does nothing when tapped.
                AssistChip(
                    onClick = {},
                    enabled = false,
                    label = { Text(row.reasonLabel) },
                )
                // An empty createdAt hides the timestamp entirely. A non-empty string that fails
                // to parse is still shown, as raw text returned by relativeTime.
                if (row.createdAt.isNotEmpty()) {
                    Text(
                        text = relativeTime(row.createdAt),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        // This button is the row's only action and invokes the callback HiddenList built with this
        // row's trackId.
        IconButton(onClick = onUnflag) {
            Icon(
                imageVector = Icons.Filled.Undo,
                contentDescription = "Unflag",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

// Humanise an ISO createdAt to "18m ago" / "4h ago" / "Tue 14:32" /
// "Feb 3" depending on age. Falls back to the raw string when the
// input doesn't parse.
private fun relativeTime(iso: String): String {
    // OffsetDateTime.parse needs an explicit offset. Any string that fails to parse, including one
    // with no offset, is returned unchanged and displayed as-is.
    val parsed = runCatching { OffsetDateTime.parse(iso) }.getOrNull() ?: return iso
    // Both instants are put in the device zone, so the weekday, the clock time and the same-year
    // check are all local.
    val ts = parsed.atZoneSameInstant(ZoneId.systemDefault())
    val now = OffsetDateTime.now(ZoneId.systemDefault())
    // ChronoUnit.between truncates, so 59m59s counts as 59 minutes. A createdAt in the future
    // gives negative counts, which fall into the first branch.
    val minutes = ChronoUnit.MINUTES.between(ts, now)
    val hours = ChronoUnit.HOURS.between(ts, now)
    val days = ChronoUnit.DAYS.between(ts, now)
    return when {
        // For example, 30 seconds gives minutes 0, shown as "1m ago". 90 minutes fails this test
        // and hours is 1, giving "1h ago". Negative values are also raised to 1.
        minutes < MINUTES_PER_HOUR -> "${minutes.coerceAtLeast(1)}m ago"
        hours < HOURS_PER_DAY -> "${hours}h ago"
        // For example, 3 days old shows the short weekday name in the default locale plus 24-hour
        // time, such as "Tue 14:32".
        days < DAYS_PER_WEEK -> {
            val weekday = ts.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            val time = ts.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
            "$weekday $time"
        }
        else -> {
            // Only calendar years are compared here. A timestamp of 8 or more days in the current
            // year drops the year, and one from an earlier year includes it.
            val sameYear = ts.year == now.year
            val month = ts.toLocalDate().format(DateTimeFormatter.ofPattern(if (sameYear) "MMM d" else "MMM d, yyyy"))
            month
        }
    }
}

// Humanisation cut-overs (minutes-per-hour, hours-per-day, days-per-week)
// for the relative-time formatter above.
private const val MINUTES_PER_HOUR: Long = 60
private const val HOURS_PER_DAY: Long = 24
private const val DAYS_PER_WEEK: Long = 7
