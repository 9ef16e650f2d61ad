/*
 * Supplies the users admin screen's fixed visuals as composable lambdas held in one object, so
 * each read returns the same instance. These cover list headers, hints, button contents, dialog
 * titles and field labels. The receiver type shows where each one fits: LazyItemScope values go in
 * lazy list items, RowScope values in row-shaped content slots, and values without a receiver in
 * plain slots.
 */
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

internal object ComposableSingletonsAdminUsersScreen {
  internal val usersHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Users")
  }

  internal val sectionDivider: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider()
  }

  /**
   * The icon has no content description because the Generate text beside it already names the
   * action. Its 16 dp size keeps it in scale with that text.
   */
  internal val generateButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Plus, contentDescription = null,
        modifier = Modifier.size(16.dp))
    Text("Generate")
  }

  internal val loadingUsersHint: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("Loading users\u2026")
  }

  internal val noUsersHint: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("No registered users.")
  }

  internal val loadingInvitesHint: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("Loading invites\u2026")
  }

  internal val noInvitesHint: @Composable LazyItemScope.() -> Unit = {
    CenteredHint("No active invites. Use Generate to create one.")
  }

  /**
   * This icon has a content description because no text comes with it, unlike the labelled button
   * icons. The error tint marks it as destructive.
   */
  internal val revokeIcon: @Composable () -> Unit = {
    Icon(imageVector = Lucide.Trash2, contentDescription = "Revoke invite",
        tint = MaterialTheme.colorScheme.error)
  }

  internal val generateTitle: @Composable () -> Unit = {
    Text("Generate invite")
  }

  internal val noteLabel: @Composable () -> Unit = {
    Text("Note (optional)")
  }

  internal val generateLabel: @Composable RowScope.() -> Unit = {
    Text("Generate")
  }

  /**
   * Cancel exists as three separate values, one per dialog, each with identical content.
   */
  internal val generateCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  internal val inviteCreatedTitle: @Composable () -> Unit = {
    Text("Invite created")
  }

  /**
   * The text starts with a space and also has 4 dp of start padding, so the gap after the icon is
   * wider than the padding alone would give.
   */
  internal val copyLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Copy, contentDescription = null,
        modifier = Modifier.size(16.dp))
    Text(" Copy", modifier = Modifier.padding(start = 4.dp))
  }

  internal val closeLabel: @Composable RowScope.() -> Unit = {
    Text("Close")
  }

  internal val resetPasswordButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.KeyRound, contentDescription = null,
        modifier = Modifier.padding(end = 4.dp))
    Text("Reset password")
  }

  /**
   * The icon and the text both use the error colour, so the whole button reads as destructive. The
   * spacing comes from end padding on the icon, not from a fixed icon size.
   */
  internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Lucide.Trash2, contentDescription = null,
        modifier = Modifier.padding(end = 4.dp),
        tint = MaterialTheme.colorScheme.error)
    Text("Delete", color = MaterialTheme.colorScheme.error)
  }

  internal val resetPasswordTitle: @Composable () -> Unit = {
    Text("Reset password")
  }

  internal val newPasswordLabel: @Composable () -> Unit = {
    Text("New password")
  }

  internal val resetLabel: @Composable RowScope.() -> Unit = {
    Text("Reset")
  }

  internal val resetCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  internal val deleteTitle: @Composable () -> Unit = {
    Text("Delete user?")
  }

  /**
   * This is only a prompt, and this object does no checking of what the user types.
   */
  internal val typeDeleteLabel: @Composable () -> Unit = {
    Text("Type DELETE")
  }

  internal val deleteCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }
}
