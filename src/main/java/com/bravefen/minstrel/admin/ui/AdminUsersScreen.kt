/*
 * Builds one scrolling admin page from two view models. User rows come from AdminUsersViewModel,
 * and invite rows come from AdminInvitesViewModel. Screen-level remembered state decides which of
 * four dialogs is open: a generate flag, a newly created invite, and the user chosen for a
 * password reset or for deletion. Rows never reset or delete a user themselves. They only set a
 * target, and the dialog drawn after the Scaffold collects confirmation before calling the view
 * model. Pull-to-refresh reloads both lists but waits only for the users reload.
 */
package com.bravefen.minstrel.admin.ui

import android.content.ClipData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.sectionDivider
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.resetPasswordButtonLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.generateButtonLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.resetCancelLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.noteLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.generateTitle
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.loadingInvitesHint
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.usersHeader
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.inviteCreatedTitle
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.newPasswordLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.copyLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.resetLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.generateCancelLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.noInvitesHint
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.noUsersHint
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.loadingUsersHint
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.revokeIcon
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.deleteButtonLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.generateLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.deleteTitle
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.closeLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.deleteCancelLabel
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.resetPasswordTitle
import com.bravefen.minstrel.admin.ui.ComposableSingletonsAdminUsersScreen.typeDeleteLabel
import com.bravefen.minstrel.models.AdminUserRef
import com.bravefen.minstrel.models.Invite
import com.bravefen.minstrel.nav.AdminUsers
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.SectionHeader
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import kotlinx.coroutines.launch

/** Typed into the delete dialog to confirm that a user is removed. */
private const val DELETE_CONFIRMATION = "DELETE"

/**
 * Admin user management: the users with their admin and auto-approve switches, password reset and
 * delete, then the invites with generate and revoke.
 */
@Composable
internal fun AdminUsersScreen(
    navController: NavHostController,
    usersViewModel: AdminUsersViewModel = hiltViewModel(),
    invitesViewModel: AdminInvitesViewModel = hiltViewModel(),
) {
    // Users state comes from a ui state stream, and invites state from a separate stream with a
    // message, a loading flag and a list.
    val usersState by usersViewModel.uiState.collectAsStateWithLifecycle()
    val invitesState by invitesViewModel.state.collectAsStateWithLifecycle()
    // Set by the Invites header button and cleared by the generate dialog on confirm or dismiss.
    var askGenerate by remember { mutableStateOf(false) }
    // Kept as a MutableState object instead of a delegated var, so it can be handed to the
    // collector and to InviteCreatedDialog. Null means no created-invite dialog.
    val generatedInvite = remember { mutableStateOf<Invite?>(null) }
    // Non-null opens the reset dialog for that user. Dismiss clears it, and confirming also
    // dismisses.
    var resetTarget by remember { mutableStateOf<AdminUserRef?>(null) }
    // Non-null opens the delete dialog for that user. It is cleared on dismiss or after
    // confirming.
    var deleteTarget by remember { mutableStateOf<AdminUserRef?>(null) }
    // Keyed on the view model, so collection starts once and restarts only if a different invites
    // view model is passed. It ends when this screen leaves composition.
    LaunchedEffect(invitesViewModel) { invitesViewModel.created.collect(GeneratedInviteCollector(generatedInvite)) }

    // The refresh lambda starts the invites refresh without waiting and then joins the users
    // refresh job, so it returns only when the users reload completes.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Admin · Users",
                navController = navController,
                currentRouteName = AdminUsers::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = {
                invitesViewModel.refresh()
                usersViewModel.refresh().join()
            },
            modifier = Modifier.fillMaxSize().padding(inner),
        ) {
            // Both sections share one LazyColumn so the page scrolls as a whole. Items go in this
            // order: users header, users section, divider, invites header, optional message,
            // invites section.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Fixed pieces such as headers and hints are properties of a singleton object, so
                // the same content lambda is reused on every recomposition.
                item(content = usersHeader)
                // Each state adds exactly one kind of content: a hint for Loading or Empty, a
                // retry for Error, or one row per user keyed by id. LazyColumn rejects duplicate
                // keys, so user ids must be unique.
                when (val s = usersState) {
                    AdminUsersUiState.Loading -> item(content = loadingUsersHint)
                    AdminUsersUiState.Empty -> item(content = noUsersHint)
                    is AdminUsersUiState.Error -> item {
                        // Retry calls refresh without waiting on the job it returns.
                        ErrorRetry(message = s.message, onRetry = { usersViewModel.refresh() }, title = "Couldn't load users")
                    }
                    is AdminUsersUiState.Success -> items(s.users, key = { it.id }, contentType = UsersSectionDefaultFn) { user ->
                        UserRow(
                            user = user,
                            onSetAdmin = remember(usersViewModel, user) { SetAdminChange(usersViewModel::setAdmin, user) },
                            onSetAutoApprove = remember(usersViewModel, user) {
                                // The switch callbacks are remembered per view model and user.
                                // When a user object changes, its row gets new callbacks built
                                // around the new value. The reset and delete callbacks only write
                                // local state, so they are keyed on the user alone.
                                SetAutoApproveChange(usersViewModel::setAutoApprove, user)
                            },
                            onAskResetPassword = remember(user) { AskResetPasswordClick({ resetTarget = it }, user) },
                            onAskDelete = remember(user) { AskDeleteClick({ deleteTarget = it }, user) },
                        )
                    }
                }
                item(content = sectionDivider)
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the header the leftover width, which pushes the
                        // Generate button to the end of the row.
                        SectionHeader("Invites", modifier = Modifier.weight(1f))
                        // The button only opens the dialog. Nothing is generated until the dialog
                        // is confirmed.
                        TextButton(onClick = { askGenerate = true }, content = generateButtonLabel)
                    }
                }
                // A message adds a line above the invite list in the error colour. It does not
                // replace the list.
                invitesState.message?.let { message ->
                    item {
                        Text(
                            text = message,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }
                when {
                    // The check order matters. Existing invites stay visible during a reload, the
                    // loading hint appears only when the list is empty, and the empty hint appears
                    // only when the list is empty and nothing is loading. Invites are keyed by
                    // token, so tokens must be unique in the list.
                    invitesState.invites.isNotEmpty() ->
                        items(invitesState.invites, key = { it.token }, contentType = InvitesSectionDefaultFn) { invite ->
                            InviteRow(
                                invite = invite,
                                onRevoke = remember(invitesViewModel, invite) { RevokeInviteClick(invitesViewModel::revoke, invite) },
                            )
                        }
                    invitesState.isLoading -> item(content = loadingInvitesHint)
                    else -> item(content = noInvitesHint)
                }
            }
        }
    }

    // Dialogs are drawn after the Scaffold, outside the list. Each depends only on its own state,
    // so several could show at once if several were set.
    if (askGenerate) GenerateInviteDialog(onGenerate = invitesViewModel::generate, onDismiss = { askGenerate = false })
    // Shows the dialog while an invite is held. Both ways of closing it write null back to the
    // same state.
    generatedInvite.value?.let { InviteCreatedDialog(it, generatedInvite) }
    // The dialog is built around the user captured when the row was tapped, and the reset is sent
    // with that user's id and the typed password.
    resetTarget?.let { user ->
        ResetPasswordDialog(
            user = user,
            onReset = { password -> usersViewModel.resetPassword(user.id, password) },
            onDismiss = { resetTarget = null },
        )
    }
    // Deletion uses the captured user's id and happens only from the dialog's confirm button.
    deleteTarget?.let { user ->
        DeleteUserDialog(user = user, onDelete = { usersViewModel.delete(user.id) }, onDismiss = { deleteTarget = null })
    }
}

/**
 * Username is the fallback when displayName is null. The smaller username line then appears only
 * when a display name exists, so the name is never shown twice.
 */
@Composable
private fun UserRow(
    user: AdminUserRef,
    onSetAdmin: (Boolean) -> Unit,
    onSetAutoApprove: (Boolean) -> Unit,
    onAskResetPassword: () -> Unit,
    onAskDelete: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(user.displayName ?: user.username, style = MaterialTheme.typography.bodyLarge)
        if (user.displayName != null) {
            Text(user.username, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The switches are controlled by the user's flags. A toggle calls the callback, and the
        // switch moves only once the state delivers a changed user.
        SwitchLine("Admin", user.isAdmin, onSetAdmin)
        SwitchLine("Auto-approve requests", user.autoApproveRequests, onSetAutoApprove)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons only set a target at screen level. The actual reset or delete waits for
            // the dialog.
            TextButton(onClick = onAskResetPassword, content = resetPasswordButtonLabel)
            TextButton(onClick = onAskDelete, content = deleteButtonLabel)
        }
    }
}

/**
 * The label takes the leftover width so the switch lines up at the end of every row.
 */
@Composable
private fun SwitchLine(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
private fun InviteRow(invite: Invite, onRevoke: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The note is the title when present, and the token otherwise.
            Text(invite.note ?: invite.token, style = MaterialTheme.typography.bodyLarge)
            // A redeemed invite shows who redeemed it, or nothing after Redeemed by if redeemedBy
            // is null. Otherwise the row shows at most the first ten characters of expiresAt.
            val status = if (invite.isRedeemed) {
                "Redeemed by ${invite.redeemedBy.orEmpty()}"
            } else {
                "Expires ${invite.expiresAt.take(10)}"
            }
            Text(
                "${invite.invitedBy} · $status",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // A redeemed invite has nothing left to revoke.
        if (!invite.isRedeemed) IconButton(onClick = onRevoke, content = revokeIcon)
    }
}

/**
 * Remembered inside the dialog, so the note starts empty each time the dialog opens again after
 * leaving composition.
 */
@Composable
private fun GenerateInviteDialog(onGenerate: (String?) -> Unit, onDismiss: () -> Unit) {
    var note by remember { mutableStateOf("") }
    // Confirm sends the trimmed note, or null when nothing is left. For example, a note of spaces
    // around party sends party, and spaces alone send null. The dialog then closes itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = generateTitle,
        text = { OutlinedTextField(value = note, onValueChange = { note = it }, label = noteLabel, singleLine = true) },
        confirmButton = {
            TextButton(
                onClick = {
                    onGenerate(note.trim().ifEmpty { null })
                    onDismiss()
                },
                content = generateLabel,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = generateCancelLabel) },
    )
}

/**
 * Copy leaves the dialog open. Only Close or an outside dismiss clears generatedInvite and removes
 * it.
 */
@Composable
private fun InviteCreatedDialog(invite: Invite, generatedInvite: MutableState<Invite?>) {
    // The copy runs in a coroutine from a scope tied to this dialog, so a copy still running is
    // cancelled if the dialog leaves composition.
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { generatedInvite.value = null },
        title = inviteCreatedTitle,
        text = { Text(invite.token, style = MaterialTheme.typography.bodyLarge) },
        confirmButton = {
            TextButton(
                onClick = { scope.launch { clipboard.copyInviteClip(ClipData.newPlainText("Invite", invite.token)) } },
                content = copyLabel,
            )
        },
        dismissButton = { TextButton(onClick = { generatedInvite.value = null }, content = closeLabel) },
    )
}

/**
 * The password is remembered inside the dialog and so resets on each opening.
 */
@Composable
private fun ResetPasswordDialog(user: AdminUserRef, onReset: (String) -> Unit, onDismiss: () -> Unit) {
    var password by remember { mutableStateOf("") }
    // Reset stays disabled while the field is empty. Any other text, spaces included, is sent
    // untrimmed, and the dialog then closes.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = resetPasswordTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(user.username)
                // The masking changes only what is displayed. The password state holds the plain
                // text.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = newPasswordLabel,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onReset(password)
                    onDismiss()
                },
                enabled = password.isNotEmpty(),
                content = resetLabel,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = resetCancelLabel) },
    )
}

/**
 * The typed text starts empty each time the dialog opens.
 */
@Composable
private fun DeleteUserDialog(user: AdminUserRef, onDelete: () -> Unit, onDismiss: () -> Unit) {
    var typed by remember { mutableStateOf("") }
    // Delete is enabled only when the text equals DELETE_CONFIRMATION exactly. The comparison is
    // case-sensitive and untrimmed, so delete or DELETE with a trailing space leave it disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = deleteTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("${user.username} will be removed.")
                OutlinedTextField(value = typed, onValueChange = { typed = it }, label = typeDeleteLabel, singleLine = true)
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onDelete()
                    onDismiss()
                },
                enabled = typed == DELETE_CONFIRMATION,
            ) { Text("Delete", color = MaterialTheme.colorScheme.error) }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = deleteCancelLabel) },
    )
}
