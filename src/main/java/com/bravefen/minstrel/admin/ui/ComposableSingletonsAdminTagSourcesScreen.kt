package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Nothing is captured, so one instance is reused; the receiverless lambda suits a label slot.
 */
internal object ComposableSingletonsAdminTagSourcesScreen {
  internal val `lambda$932788962`: @Composable () -> Unit = {
    Text("API key")
  }

  internal val `lambda$_926917144`: @Composable RowScope.() -> Unit = {
    Text("Save key")
  }

  internal val `lambda$_2059910532`: @Composable RowScope.() -> Unit = {
    Text("Test connection")
  }
}
