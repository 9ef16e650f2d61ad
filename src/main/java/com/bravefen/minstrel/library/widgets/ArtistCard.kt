/*
 * Renders a 144dp-wide artist tile: a circular 128dp cover with a user-icon fallback, an optional
 * play button in the cover's bottom-end corner, and the artist name centered below. A tap anywhere
 * on the tile first records the artist in the detail seed cache, which is read from a composition
 * local, and only then calls onClick. The play button is drawn only when onPlay is supplied.
 */
package com.bravefen.minstrel.library.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.User
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.nav.LocalDetailSeedCache
import com.bravefen.minstrel.shared.widgets.CoverTile
import com.bravefen.minstrel.shared.widgets.PlayCircleButton

@Composable
fun ArtistCard(
  artist: ArtistRef,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  onPlay: (suspend () -> Unit)? = null,
) {
  // Stash the tapped artist in the detail seed cache, then forward the click.
  val cache = LocalDetailSeedCache.current
  // The fixed width is chained after the caller's modifier, and the transparent color keeps the
  // Surface from painting its own background.
  Surface(
    modifier = modifier
      .width(144.dp)
      .clickable {
        // This runs on every tap with no check, so tapping the same artist again stashes it again.
        cache.stashArtist(artist)
        onClick()
      },
    color = Color.Transparent,
  ) {
    // The 8dp padding on each side of the 144dp width leaves 128dp, which is exactly the cover
    // size, so the cover spans the full content width.
    Column(
      modifier = Modifier.padding(horizontal = 8.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      CoverTile(
        url = artist.displayCoverUrl,
        contentDescription = artist.name,
        size = 128.dp,
        shape = CircleShape,
        fallback = {
          Icon(
            imageVector = Lucide.User,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
          )
        },
      ) {
        // When onPlay is null the cover shows no button, and the suspend lambda is passed on
        // unchanged.
        if (onPlay != null) {
          PlayCircleButton(
            onPlay = onPlay,
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .padding(4.dp),
          )
        }
      }
      Spacer(Modifier.height(8.dp))
      // maxLines = 2 with ellipsis below: a single-line cap would hard-
      // elide any artist name that runs over one row ("Holding Absence"
      // → "Holding A…"). Most names fit one row and render unchanged;
      // the second line is only consumed when the first overflows.
      Text(
        text = artist.name,
        style = MaterialTheme.typography.titleSmall,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        softWrap = true,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurface,
      )
    }
  }
}
