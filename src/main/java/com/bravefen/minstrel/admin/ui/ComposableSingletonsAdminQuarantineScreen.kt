package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * None of these lambdas capture anything, so one shared instance serves every recomposition.
 */
internal object ComposableSingletonsAdminQuarantineScreen {
  internal val `lambda$1526750848`: @Composable RowScope.() -> Unit = {
    Text("Resolve")
  }

  internal val `lambda$_1940757525`: @Composable RowScope.() -> Unit = {
    Text("Delete file")
  }

  internal val `lambda$2119802925`: @Composable RowScope.() -> Unit = {
    Text("Delete + Lidarr")
  }
}
