/*
 * Holds the three quarantine action labels as composable lambdas in one object, so every read
 * returns the same lambda instance instead of a new one.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAdminQuarantineScreen {
  internal val resolveLabel: @Composable RowScope.() -> Unit = {
    Text("Resolve")
  }

  internal val deleteFileLabel: @Composable RowScope.() -> Unit = {
    Text("Delete file")
  }

  internal val deleteWithLidarrLabel: @Composable RowScope.() -> Unit = {
    Text("Delete + Lidarr")
  }
}
