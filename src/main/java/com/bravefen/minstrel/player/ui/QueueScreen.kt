/*
 * Lists the play queue from PlayerViewModel.uiState and sends every row action (jump, like, move,
 * remove) straight to the view model, so the screen keeps no queue state of its own. QueueList
 * owns the scroll state: it opens at the current index, follows track changes only when the
 * current row is near the visible range, and shows a pill to scroll back when that row is out of
 * view. queueSummary turns the queue's summed durations into the top-bar subtitle.
 */
package com.bravefen.minstrel.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.shared.widgets.EmptyState
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import com.composables.icons.lucide.ArrowDown
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Trash2

/**
 * Used only by queueSummary to turn summed seconds into minutes and hours.
 */
private const val SECONDS_PER_MINUTE = 60
private const val MINUTES_PER_HOUR = 60

/**
 * Now Playing queue. Shows the queue with a track-count and duration summary
 * in the top bar, a close button that pops back, a clear-queue action while
 * the queue has tracks, and an empty state when the queue is empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QueueScreen(
    navController: NavHostController,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Collected apart from uiState and handed to every row so each can show its own like state.
    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(text = "Queue")
                        // The summary line and the clear action are both left out for an empty
                        // queue.
                        if (uiState.queue.isNotEmpty()) {
                            Text(
                                text = queueSummary(uiState.queue),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Back to player",
                        )
                    }
                },
                actions = {
                    if (uiState.queue.isNotEmpty()) {
                        // Once the view model empties the queue, the body switches to EmptyState
                        // and this action disappears.
                        IconButton(onClick = viewModel::clearQueue) {
                            Icon(
                                imageVector = Icons.Default.DeleteSweep,
                                contentDescription = "Clear queue",
                            )
                        }
                    }
                },
            )
        },
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().padding(inner)) {
            if (uiState.queue.isEmpty()) {
                EmptyState(
                    "Queue is empty",
                    "Pick a track from the library and it'll show up here.",
                )
            } else {
                // Every row callback is a view-model method reference, so reorder, removal and
                // jumps change the queue in PlayerViewModel and reach this list again through
                // uiState.
                QueueList(
                    tracks = uiState.queue,
                    currentIndex = uiState.queueIndex,
                    likedTrackIds = likedTrackIds,
                    onJumpTo = viewModel::seekToIndex,
                    onToggleLike = viewModel::toggleLikeTrack,
                    onMove = viewModel::moveInQueue,
                    onRemove = viewModel::removeFromQueue,
                )
            }
        }
    }
}

/**
 * Hosts the [LazyColumn] plus a "Jump to current" pill that floats over the
 * bottom of the list whenever the now-playing row is scrolled out of view.
 */
@Composable
private fun QueueList(
    tracks: List<TrackRef>,
    currentIndex: Int,
    likedTrackIds: Set<String>,
    onJumpTo: (Int) -> Unit,
    onToggleLike: (String) -> Unit,
    onMove: (Int, Int) -> Unit,
    onRemove: (Int) -> Unit,
) {
    // QueueScreen calls this only with a non-empty queue, so 0..lastIndex is a valid range; a
    // currentIndex of -1 opens the list at the first row.
    val initialIndex = currentIndex.coerceIn(0, tracks.lastIndex)
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    val scope = rememberCoroutineScope()

    // Auto-scroll to the current track when it changes — but only if it's
    // within ±1 of the visible range, so a track change while the user is
    // scrolled far away doesn't yank them.
    LaunchedEffect(currentIndex) {
        // A negative index means no current row, so there is nothing to follow.
        if (currentIndex < 0) return@LaunchedEffect
        val visible = listState.layoutInfo.visibleItemsInfo
        val first = visible.firstOrNull()?.index ?: 0
        val last = visible.lastOrNull()?.index ?: 0
        // With nothing laid out yet both ends default to 0, giving -1..1. Example: rows 10 to 17
        // visible make the range 9..18; a new current index of 18 scrolls, while 30 leaves the
        // list where the user put it.
        val inTightRange = currentIndex in (first - 1)..(last + 1)
        if (inTightRange) {
            listState.animateScrollToItem(currentIndex)
        }
    }

    // Keyed on currentIndex so the check is rebuilt for a new index; derivedStateOf reruns on
    // every scroll but recomposes only when the answer flips.
    val currentVisible by remember(currentIndex) {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.any { it.index == currentIndex }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Rows are keyed by track id rather than position, so a moved row keeps its identity
            // and item state; LazyColumn requires these keys to be distinct.
            itemsIndexed(tracks, key = { _, track -> track.id }) { index, track ->
                QueueItem(
                    track = track,
                    index = index,
                    queueSize = tracks.size,
                    currentIndex = currentIndex,
                    likedTrackIds = likedTrackIds,
                    onJumpTo = onJumpTo,
                    onToggleLike = onToggleLike,
                    onMove = onMove,
                    onRemove = onRemove,
                )
            }
        }
        // Visible only when there is a current row and none of the visible items is it.
        JumpToCurrentPill(
            visible = currentIndex >= 0 && !currentVisible,
            onClick = {
                scope.launch {
                    // Unlike the automatic scroll, this jumps no matter how far away the current
                    // row is.
                    listState.animateScrollToItem(currentIndex)
                }
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
        )
    }
}

@Composable
private fun JumpToCurrentPill(
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pill animates in and out; QueueList supplies the modifier that pins it to the bottom
    // center.
    AnimatedVisibility(visible = visible, modifier = modifier) {
        FilledTonalButton(onClick = onClick) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp),
            )
            Text(
                text = "Jump to current",
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Builds the top-bar subtitle. Seconds are summed and truncated to whole minutes: 3,725 s gives 62
 * min, shown as 1h 2m, so 14 tracks read "14 tracks · 1h 2m"; 59 minutes stays "59 min", and a
 * single track reads "1 track".
 */
private fun queueSummary(tracks: List<TrackRef>): String {
    val totalSec = tracks.sumOf { it.durationSec }
    val totalMin = totalSec / SECONDS_PER_MINUTE
    val totalDur =
        if (totalMin >= MINUTES_PER_HOUR) {
            val h = totalMin / MINUTES_PER_HOUR
            val m = totalMin % MINUTES_PER_HOUR
            "${h}h ${m}m"
        } else {
            "$totalMin min"
        }
    val n = tracks.size
    val word = if (n == 1) "track" else "tracks"
    return "$n $word · $totalDur"
}

private val backIcon: @Composable () -> Unit = {
    Icon(Lucide.ArrowLeft, "Back")
}

private val clearQueueIcon: @Composable () -> Unit = {
    Icon(Lucide.Trash2, "Clear queue")
}

private val jumpToCurrentButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Lucide.ArrowDown, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("Jump to current")
}
