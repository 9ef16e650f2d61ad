/*
 * Holds one shared composable lambda that draws a 56dp disc icon, tinted with the theme's
 * onSurfaceVariant color, as the album card's cover placeholder.
 */
package com.bravefen.minstrel.library.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.Disc3
import com.composables.icons.lucide.Lucide

/**
 * Disc icon used as the album card's cover placeholder.
 */
public object ComposableSingletonsAlbumCardKt {
  /**
   * Because this is a val on an object, every caller reuses the same lambda instance.
   */
  public val discPlaceholder: @Composable () -> Unit = {
    Icon(
      imageVector = Lucide.Disc3,
      contentDescription = null,
      modifier = Modifier.size(56.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }
}
