package com.bravefen.minstrel.history.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bravefen.minstrel.history.data.HistoryEntry
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.TrackCoverThumb
import com.bravefen.minstrel.shared.widgets.TrackRow
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

private const val SHARE_STOP_TIMEOUT_MS = 5_000L

// Relative-time thresholds for the "Xm/Xh/Day/…" formatter.
private const val MINUTES_PER_HOUR = 60L
private const val HOURS_PER_DAY = 24L
private const val DAYS_PER_WEEK = 7L

@Composable
fun HistoryTab(
    onNavigateToAlbum: (String) -> Unit = {},
    onNavigateToArtist: (String) -> Unit = {},
    viewModel: HistoryTabViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // The player's state is collected alongside the history so that the row for the track
    // currently playing can be highlighted; this value is null when nothing is loaded.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
    val currentTrackId = playerState.currentTrack?.id
    // The pull indicator stays visible until the refresh job has finished.
    PullToRefreshScaffold(onRefresh = { viewModel.refresh().join() }) {
        // The state is copied into a local so the Error and Success branches can smart-cast to
        // read their message and data. The play callback is remembered per view model, so it is
        // not rebuilt on every recomposition.
        when (val s = state) {
            UiState.Loading -> LoadingCentered()
            is UiState.Error -> ErrorRetry(s.message, title = "Couldn't load history", onRetry = { viewModel.refresh() })
            is UiState.Success -> HistoryList(s.data, currentTrackId, remember(viewModel) { HistoryPlayTrackReference(viewModel) }, onNavigateToAlbum, onNavigateToArtist)
            UiState.Empty -> EmptyState("No listening history yet", "Play something — your recent plays will show up here.")
        }
    }
}

@Composable
private fun HistoryList(
    list: List<HistoryEntry>,
    nowPlayingTrackId: String?,
    onPlay: (TrackRef) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    // The row content is built once inside the list scope. Each row is keyed by its entry id, so
    // scroll position and row state follow an entry when the list changes rather than following
    // its index.
    LazyColumn(Modifier.fillMaxSize()) {
        val content = HistoryItemContent(list, nowPlayingTrackId, onPlay, onNavigateToAlbum, onNavigateToArtist)
        items(
            count = list.size,
            key = HistoryItemKey({ it.id }, list),
            contentType = HistoryItemContentType(HistoryNoContentType, list),
        ) { index -> content(this, index) }
    }
}

/**
 * If the artist name is empty, the album title is shown in its place. A track with an empty stream
 * URL is shown disabled, so it cannot be tapped to play. The trailing area shows the relative play
 * time next to the track's action menu.
 */
@Composable
internal fun HistoryRow(
    entry: HistoryEntry,
    nowPlaying: Boolean,
    onClick: () -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    TrackRow(
        title = entry.track.title,
        artist = entry.track.artistName.ifEmpty { entry.track.albumTitle },
        trackId = entry.track.id,
        onClick = onClick,
        nowPlaying = nowPlaying,
        enabled = entry.track.streamUrl.isNotEmpty(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        leading = {
            TrackCoverThumb(entry.track.coverUrl, entry.track.title)
        },
        trailing = {
            Text(
                relativeTime(entry.playedAt),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            TrackActionsButton(entry.track, onNavigateToAlbum = onNavigateToAlbum, onNavigateToArtist = onNavigateToArtist)
        },
    )
}

/**
 * Formats a play timestamp by its age: minutes under an hour, hours under a day, weekday and time
 * under a week, then the date, with the year added only if it differs from the current one. A
 * string that does not parse as an ISO offset date-time is returned unchanged.
 */
private fun relativeTime(iso: String): String {
    val played = runCatching { OffsetDateTime.parse(iso) }.getOrNull() ?: return iso
    // The timestamp is moved into the device's zone, so the weekday, clock time and year match
    // what the user sees locally.
    val then = played.atZoneSameInstant(ZoneId.systemDefault())
    val now = OffsetDateTime.now(ZoneId.systemDefault())
    // Each unit is counted separately and truncated. For example, 90 minutes ago gives mins 90 and
    // hours 1, which shows "1h ago". 30 hours ago gives days 1, which shows the short weekday and
    // time, such as "Tue 14:05".
    val mins = ChronoUnit.MINUTES.between(then, now)
    val hours = ChronoUnit.HOURS.between(then, now)
    val days = ChronoUnit.DAYS.between(then, now)
    return when {
        // A play less than a minute ago gives 0, and a timestamp slightly in the future gives a
        // negative count. Both are raised to 1, so the label never reads "0m ago".
        mins < MINUTES_PER_HOUR -> "${mins.coerceAtLeast(1)}m ago"
        hours < HOURS_PER_DAY -> "${hours}h ago"
        days < DAYS_PER_WEEK -> then.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()) +
                " " + then.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
        // Plays a week or more old within the same calendar year show only the month and day, such
        // as "Mar 4".
        then.year == now.year -> then.toLocalDate().format(DateTimeFormatter.ofPattern("MMM d"))
        else -> then.toLocalDate().format(DateTimeFormatter.ofPattern("MMM d, yyyy"))
    }
}
