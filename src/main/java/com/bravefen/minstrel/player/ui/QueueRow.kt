/*
 * Renders one queue entry and turns gestures on it into remove and reorder callbacks. QueueRow
 * holds the swipe state, the measured row height and the vertical drag offset. It passes the
 * height down to the thumbnail's drag detector and gets the running offset back through
 * onDragOffset, so dragging the small thumbnail moves the whole row on screen. A finished drag or
 * a TalkBack move action makes a single onMove(from, to) call. A completed end-to-start swipe or
 * the remove action calls onRemove, and the caller applies both changes to the queue.
 */
package com.bravefen.minstrel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Music
import com.composables.icons.lucide.Trash2
import com.composables.icons.lucide.Volume2
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.shared.formatDuration
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.theme.LocalActionColors

import kotlin.math.roundToInt

/**
 * Alpha of the primary-colour tint drawn over the surface colour for the current track.
 */
private const val HIGHLIGHT_ALPHA = 0.12f

/**
 * One row in the queue list: thumbnail, title, an optional duration, and a like button.
 * The currently-playing track is highlighted and shows a volume icon.
 *
 * Long-pressing the thumbnail drags the row to a new position; swiping the row from the
 * trailing edge toward the start removes it (with the red “Remove” affordance revealed during
 * the drag). Accessibility actions “Move up”, “Move down”, and “Remove from queue” are
 * always available via TalkBack.
 */
@Composable
fun QueueRow(
    track: TrackRef,
    index: Int,
    queueSize: Int,
    isCurrent: Boolean,
    liked: Boolean,
    onClick: () -> Unit,
    onToggleLike: () -> Unit,
    onRemove: () -> Unit,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
) {
    // Vertical drag offset while reordering. The row stays in its layout slot but renders
    // displaced by this amount via graphicsLayer, so it can slide past neighbours smoothly.
    var dragOffsetY by remember { mutableFloatStateOf(0f) }
    // Measured height of the row in pixels. It stays 0 until the first layout pass, and the drag
    // handler turns a 0 height into "no move".
    var rowHeightPx by remember { mutableIntStateOf(0) }

    // Transparent when the row is not current, so only the opaque surface colour under it shows.
    val rowBackground = if (isCurrent) {
        MaterialTheme.colorScheme.primary.copy(alpha = HIGHLIGHT_ALPHA)
    } else {
        Color.Transparent
    }

    // Keyed on onRemove so the lambda is rebuilt when the caller passes a new callback.
    val confirmRemove: (SwipeToDismissBoxValue) -> Boolean = remember(onRemove) {
        { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                // The callback runs inside the confirmation, so the queue is told to remove the
                // track when the swipe settles, not later.
                onRemove()
                // Returning true lets the state settle as dismissed. Any other target value gets
                // false and is rejected.
                true
            } else {
                false
            }
        }
    }
    // Only end-to-start can reach onRemove: start-to-end dismissal is disabled below, and
    // confirmRemove rejects every other value.
    val swipeState = rememberSwipeToDismissBoxState(confirmValueChange = confirmRemove)

    // The size, zIndex and translation are set on the dismiss box. A drag therefore moves the
    // swipe background together with the row, and the row is drawn above its neighbours only while
    // the offset is non-zero.
    SwipeToDismissBox(
        state = swipeState,
        backgroundContent = { RemoveSwipeBackground() },
        modifier = Modifier
            .onSizeChanged { rowHeightPx = it.height }
            .zIndex(if (dragOffsetY != 0f) 1f else 0f)
            .graphicsLayer { translationY = dragOffsetY },
        enableDismissFromStartToEnd = false,
    ) {
        // onDragOffset writes into dragOffsetY here, which recomposes the graphicsLayer
        // translation above on every drag step.
        QueueRowContent(
            track = track,
            index = index,
            queueSize = queueSize,
            isCurrent = isCurrent,
            liked = liked,
            rowBackground = rowBackground,
            rowHeightPx = rowHeightPx,
            onClick = onClick,
            onToggleLike = onToggleLike,
            onRemove = onRemove,
            onMove = onMove,
            onDragOffset = { dragOffsetY = it },
        )
    }
}

// The whole row: thumbnail, title, an optional duration, and the like button
@Composable
private fun QueueRowContent(
    track: TrackRef,
    index: Int,
    queueSize: Int,
    isCurrent: Boolean,
    liked: Boolean,
    rowBackground: Color,
    rowHeightPx: Int,
    onClick: () -> Unit,
    onToggleLike: () -> Unit,
    onRemove: () -> Unit,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
    onDragOffset: (Float) -> Unit,
) {
    // The opaque surface background is drawn first, so the semi-transparent highlight cannot show
    // the red swipe panel through it. Padding comes after clickable, so the click ripple covers
    // the full row including its margins.
    val rowModifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surface)
        .background(rowBackground)
        .clickable(onClick = onClick)
        .queueReorderActions(
            index = index,
            queueSize = queueSize,
            onMove = onMove,
            onRemove = onRemove,
        )
        .padding(horizontal = 16.dp, vertical = 12.dp)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the thumbnail gets the drag modifier, so a long press elsewhere on the row does not
        // start a reorder and a tap there still reaches onClick.
        QueueRowThumbnail(
            track = track,
            modifier = Modifier.queueReorderDrag(
                index = index,
                queueSize = queueSize,
                rowHeightPx = rowHeightPx,
                onOffsetChange = onDragOffset,
                onMove = onMove,
            ),
        )
        if (isCurrent) {
            Icon(
                Lucide.Volume2,
                contentDescription = "Now playing",
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        // The weight lets the text take the space that is left and be ellipsized before it can
        // push the duration or like button off the row.
        QueueRowText(track = track, isCurrent = isCurrent, modifier = Modifier.weight(1f))
        // A duration of zero or less is treated as unknown and the label is left out.
        if (track.durationSec > 0) {
            Text(
                text = formatDuration(track.durationSec),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        LikeButton(liked = liked, onClick = onToggleLike)
    }
}

// The red “Remove” panel revealed while swiping a queue row to dismiss it.
@Composable
private fun RemoveSwipeBackground() {
    // The destructive and onAction colours come from the theme's composition local rather than
    // from MaterialTheme.
    val tokens = LocalActionColors.current
    // CenterEnd places the label at the trailing edge, which is the side uncovered by an
    // end-to-start swipe.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(tokens.destructive)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon has no content description because the text next to it already says
            // "Remove".
            Icon(
                Lucide.Trash2,
                contentDescription = null,
                tint = tokens.onAction,
            )
            Text(
                text = "Remove",
                style = MaterialTheme.typography.labelLarge,
                color = tokens.onAction,
            )
        }
    }
}

// Accessibility custom actions so every gesture (move up/down, remove) has a TalkBack
// equivalent. Calls back with current indices so the caller doesn't have to capture
// queue size for bounds checks.
private fun Modifier.queueReorderActions(
    index: Int,
    queueSize: Int,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
    onRemove: () -> Unit,
): Modifier = this.semantics(mergeDescendants = false) {
    // The list is rebuilt with the index and queueSize of each composition, so the bounds checks
    // use the row's current position.
    customActions = listOf(
        CustomAccessibilityAction(label = "Move up") {
            // At index 0 the action does nothing and returns false, so TalkBack reports it as not
            // performed.
            if (index > 0) {
                onMove(index, index - 1)
                true
            } else {
                false
            }
        },
        CustomAccessibilityAction(label = "Move down") {
            // This is the matching bound at the other end: on the last row (index queueSize - 1)
            // no move happens.
            if (index < queueSize - 1) {
                onMove(index, index + 1)
                true
            } else {
                false
            }
        },
        CustomAccessibilityAction(label = "Remove from queue") {
            // Removal has no bounds to check and always reports success.
            onRemove()
            true
        },
    )
}

// Long-press drag handle: reports the running offset while dragging and, on release,
// moves the row by the number of whole row heights dragged.
private fun Modifier.queueReorderDrag(
    index: Int,
    queueSize: Int,
    rowHeightPx: Int,
    onOffsetChange: (Float) -> Unit,
    onMove: (fromIndex: Int, toIndex: Int) -> Unit,
): Modifier = composed {
    // Raw pixel offset since the long press started. It is kept per row and reset to 0 on both end
    // and cancel.
    var offsetY by remember { mutableFloatStateOf(0f) }
    // The keys restart the gesture detector when the position, queue size or height change, so
    // onDragEnd never works from stale values.
    pointerInput(index, queueSize, rowHeightPx) {
        // A drag ending at offsetY 190 with rowHeightPx 120 gives 1.58, which rounds to 2. Row 3
        // then targets 5, clamped to queueSize - 1. A drag of -50 px gives -0.42, which rounds to
        // 0, so nothing moves.
        detectDragGesturesAfterLongPress(
            onDragEnd = {
                val rowsMoved = if (rowHeightPx > 0) {
                    (offsetY / rowHeightPx).roundToInt()
                } else {
                    // If the height has not been measured yet, the result is 0 rows and the drop
                    // makes no move.
                    0
                }
                val target = (index + rowsMoved).coerceIn(0, queueSize - 1)
                if (target != index) onMove(index, target)
                offsetY = 0f
                onOffsetChange(0f)
            },
            onDragCancel = {
                offsetY = 0f
                onOffsetChange(0f)
            },
            onDrag = { change, dragAmount ->
                change.consume()
                offsetY += dragAmount.y
                onOffsetChange(offsetY)
            },
        )
    }
}

@Composable
private fun QueueRowThumbnail(
    track: TrackRef,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied after the size and clip, so the drag detector acts on the
    // 48 dp thumbnail box.
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // The music icon is the fallback shown when the cover image cannot be shown.
        ServerImage(
            url = track.coverUrl,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            fallback = {
                Icon(
                    Lucide.Music,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
    }
}

@Composable
private fun QueueRowText(
    track: TrackRef,
    isCurrent: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The current track's title gets medium weight, and long titles are cut to one ellipsized
        // line.
        Text(
            text = track.title,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isCurrent) FontWeight.Medium else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // For example, artist "A" with an empty album gives "A". If both are empty the result is
        // "", and the second line is skipped.
        val subtitle = queueSubtitle(track)
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Empty parts are dropped before joining, so the separator only appears when both artist and album
 * are present.
 */
private fun queueSubtitle(track: TrackRef): String =
    listOf(track.artistName, track.albumTitle)
        .filter { it.isNotEmpty() }
        .joinToString(separator = " · ")
