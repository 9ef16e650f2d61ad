package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.composables.icons.lucide.Copy
import com.composables.icons.lucide.KeyRound
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Plus
import com.composables.icons.lucide.Trash2
import com.bravefen.minstrel.shared.widgets.CenteredHint
import com.bravefen.minstrel.shared.widgets.SectionHeader

/**
 * None of these lambdas capture state, so each single instance is reused on every recomposition
 * without reallocating.
 */
internal object ComposableSingletonsAdminUsersScreen {
  internal val `lambda$1756292392`: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Users")
  }

  internal val `lambda$1015613791`: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider()
  }

  /**
   * The 16dp icon sits beside the label; contentDescription is null because the text already names
   * the action.
   */
  internal val `lambda$107353609`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Plus, contentDescription = null,
        modifier = Modifier.size(16.dp))
    Text("Generate")
  }

  internal val `lambda$_1745891350`: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("Loading users\u2026")
  }

  internal val `lambda$_1639221983`: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("No registered users.")
  }

  internal val `lambda$1507654909`: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("Loading invites\u2026")
  }

  internal val `lambda$_1373292300`: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("No active invites. Use Generate to create one.")
  }

  /**
   * The icon is shown with no text here, so it needs its own description for accessibility; the
   * error tint marks the action as destructive.
   */
  internal val `lambda$_1775031017`: @Composable () -> Unit = {
    Icon(imageVector = Lucide.Trash2, contentDescription = "Revoke invite",
        tint = MaterialTheme.colorScheme.error)
  }

  internal val `lambda$1227097239`: @Composable () -> Unit = {
    Text("Generate invite")
  }

  internal val `lambda$1168734952`: @Composable () -> Unit = {
    Text("Note (optional)")
  }

  internal val `lambda$_192428669`: @Composable RowScope.() -> Unit = {
    Text("Generate")
  }

  internal val `lambda$913241426`: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  internal val `lambda$259147889`: @Composable () -> Unit = {
    Text("Invite created")
  }

  internal val `lambda$476664925`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Copy, contentDescription = null,
        modifier = Modifier.size(16.dp))
    Text(" Copy", modifier = Modifier.padding(start = 4.dp))
  }

  internal val `lambda$_223859732`: @Composable RowScope.() -> Unit = {
    Text("Close")
  }

  /**
   * No size is set, so this icon takes the Icon default of 24dp, unlike the 16dp icons above.
   */
  internal val `lambda$1028515253`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.KeyRound, contentDescription = null,
        modifier = Modifier.padding(end = 4.dp))
    Text("Reset password")
  }

  /**
   * The icon tint and the text both use the error color so the whole button reads as destructive
   * instead of taking the inherited content color.
   */
  internal val `lambda$_1820632674`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Trash2, contentDescription = null,
        modifier = Modifier.padding(end = 4.dp),
        tint = MaterialTheme.colorScheme.error)
    Text("Delete", color = MaterialTheme.colorScheme.error)
  }

  internal val `lambda$_489317540`: @Composable () -> Unit = {
    Text("Reset password")
  }

  internal val `lambda$474947629`: @Composable () -> Unit = {
    Text("New password")
  }

  internal val `lambda$662804245`: @Composable RowScope.() -> Unit = {
    Text("Reset")
  }

  internal val `lambda$1089358743`: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  internal val `lambda$_1920588432`: @Composable () -> Unit = {
    Text("Delete user?")
  }

  internal val `lambda$_956323263`: @Composable () -> Unit = {
    Text("Type DELETE")
  }

  internal val `lambda$_341912149`: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }
}
