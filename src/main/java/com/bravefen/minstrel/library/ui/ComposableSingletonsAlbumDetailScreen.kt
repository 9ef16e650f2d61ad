/*
 * Provides small, stateless composable pieces for an album detail screen: a back arrow, dividers
 * for list items, an empty-album message, icon-and-label content for the play and shuffle buttons,
 * and placeholder track rows. Each one draws fixed content and holds no state, so the caller
 * chooses where and how often to emit it.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Play
import com.composables.icons.lucide.Shuffle
import com.bravefen.minstrel.shared.widgets.SkeletonTrackRow

@Composable
internal fun BackButtonIcon() {
  // The "Back" description is what accessibility services announce, since the arrow has no visible
  // label.
  Icon(Lucide.ArrowLeft, "Back")
}

@Composable
internal fun LazyItemScope.PlaylistItemDivider() {
  HorizontalDivider()
}

@Composable
internal fun LazyItemScope.EmptyTracksText() {
  // The muted onSurfaceVariant color and 24dp padding set the message apart from real track rows.
  Text(
      text = "No tracks on this album.",
      modifier = Modifier.Companion.padding(all = 24.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
  )
}

@Composable
internal fun RowScope.PlayButtonContent() {
  // The content description is null because the "Play" label beside the icon already names the
  // action, so the icon counts as decorative.
  Icon(Lucide.Play, null, Modifier.Companion.size(18.dp))
  // The 8dp spacer keeps the icon and label apart within the button's row.
  Spacer(Modifier.Companion.width(8.dp))
  Text(text = "Play")
}

@Composable
internal fun RowScope.ShuffleButtonContent() {
  Icon(Lucide.Shuffle, null, Modifier.Companion.size(18.dp))
  Spacer(Modifier.Companion.width(8.dp))
  Text(text = "Shuffle")
}

@Composable
internal fun LazyItemScope.SkeletonTrackItems(it: Int) {
  SkeletonTrackRow()
}

@Composable
internal fun LazyItemScope.DividerItem() {
  HorizontalDivider()
}

@Composable
internal fun LazyItemScope.SkeletonTrackItem(it: Int) {
  SkeletonTrackRow()
}
