/*
 * Keeps the tag-source screen labels as composable values that are created once. Only the API key
 * label lacks a RowScope receiver, so it fits a plain slot.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAdminTagSourcesScreen {
  internal val apiKeyLabel: @Composable () -> Unit = {
    Text("API key")
  }

  internal val saveKeyLabel: @Composable RowScope.() -> Unit = {
    Text("Save key")
  }

  internal val testConnectionLabel: @Composable RowScope.() -> Unit = {
    Text("Test connection")
  }
}
