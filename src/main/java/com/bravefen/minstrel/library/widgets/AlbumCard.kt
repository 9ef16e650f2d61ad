package com.bravefen.minstrel.library.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.nav.LocalDetailSeedCache
import com.bravefen.minstrel.shared.widgets.CoverTile
import com.bravefen.minstrel.shared.widgets.PlayCircleButton

/**
 * Fixed-width album tile: a square cover with an optional play button, then the title and the
 * artist. Tapping seeds the detail cache, then calls onClick.
 */
@Composable
fun AlbumCard(
  album: AlbumRef,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  onPlay: (suspend () -> Unit)? = null,
) {
  val cache = LocalDetailSeedCache.current
  Surface(
    modifier = modifier
      .width(160.dp)
      .clickable {
        cache.stashAlbum(album)
        onClick()
      },
    color = Color.Transparent,
  ) {
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
      CoverTile(
        url = album.displayCoverUrl,
        contentDescription = album.title,
        size = 144.dp,
        fallback = ComposableSingletonsAlbumCardKt.discPlaceholder,
        background = MaterialTheme.colorScheme.surfaceVariant,
      ) {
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
      Text(
        text = album.title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
      Text(
        text = album.artistName,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
    }
  }
}
