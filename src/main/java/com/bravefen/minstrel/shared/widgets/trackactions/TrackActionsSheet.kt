/*
 * Shows a bottom-sheet menu of actions for one track and sends each choice to the view model, to a
 * navigation callback or to a follow-up sheet. TrackActionsSheet owns two flags that decide
 * whether the playlist picker or the hide sheet is drawn. The menu rows only set those flags, and
 * TrackActionSubSheets reads them. Most actions call the view model and then onDismiss, so the
 * caller must remove this sheet when onDismiss fires. AddToPlaylistSheet reuses MenuItem to list
 * playlists from its own view model's UiState.
 */
package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.composables.icons.lucide.Disc3
import com.composables.icons.lucide.Eye
import com.composables.icons.lucide.EyeOff
import com.composables.icons.lucide.Heart
import com.composables.icons.lucide.ListMusic
import com.composables.icons.lucide.ListPlus
import com.composables.icons.lucide.ListVideo
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Radio
import com.composables.icons.lucide.User
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.CenteredHint
import com.bravefen.minstrel.shared.widgets.LoadingCentered

@Composable
fun TrackActionsSheet(
    track: TrackRef,
    hideQueueActions: Boolean,
    onDismiss: () -> Unit,
    onNavigateToAlbum: (albumId: String) -> Unit,
    onNavigateToArtist: (artistId: String) -> Unit,
    viewModel: TrackActionsViewModel = hiltViewModel(),
) {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both flows start as false until the view model emits, so the first frame shows "Like" and
    // "Hide" even for a liked or hidden track. They are collected only while the lifecycle is at
    // least STARTED.
    val isLiked  by viewModel.isLikedFlow(track.id).collectAsStateWithLifecycle(false)
    val isHidden by viewModel.isHiddenFlow(track.id).collectAsStateWithLifecycle(false)

    // These flags live only while the sheet stays composed. They use remember rather than
    // rememberSaveable, so a configuration change resets them to false.
    var showAddToPlaylist by remember { mutableStateOf(false) }
    var showHideSheet     by remember { mutableStateOf(false) }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        TrackActionMenuItems(
            track               = track,
            hideQueueActions    = hideQueueActions,
            isLiked             = isLiked,
            isHidden            = isHidden,
            viewModel           = viewModel,
            onDismiss           = onDismiss,
            onNavigateToAlbum   = onNavigateToAlbum,
            onNavigateToArtist  = onNavigateToArtist,
            onShowAddToPlaylist = { showAddToPlaylist = true },
            onShowHideSheet     = { showHideSheet = true },
        )
    }

    // The sub-sheets are drawn outside the parent ModalBottomSheet. They appear as separate sheets
    // while the menu stays open beneath them.
    TrackActionSubSheets(
        track               = track,
        showAddToPlaylist   = showAddToPlaylist,
        showHideSheet       = showHideSheet,
        viewModel           = viewModel,
        onDismissParent     = onDismiss,
        onCloseAddToPlaylist = { showAddToPlaylist = false },
        onCloseHideSheet    = { showHideSheet = false },
    )
}

@Composable
private fun TrackActionMenuItems(
    track: TrackRef,
    hideQueueActions: Boolean,
    isLiked: Boolean,
    isHidden: Boolean,
    viewModel: TrackActionsViewModel,
    onDismiss: () -> Unit,
    onNavigateToAlbum: (albumId: String) -> Unit,
    onNavigateToArtist: (artistId: String) -> Unit,
    onShowAddToPlaylist: () -> Unit,
    onShowHideSheet: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
        // The flag removes both queue rows and their divider together, so the menu never starts
        // with a stray divider.
        if (!hideQueueActions) {
            MenuItem(Lucide.ListVideo, "Play next") { viewModel.playNext(track); onDismiss() }
            MenuItem(Lucide.ListMusic, "Add to queue") { viewModel.enqueue(track); onDismiss() }
            HorizontalDivider()
        }
        // toggleLike gets the state seen at tap time. For example, tapping "Unlike" passes isLiked
        // = true, and the view model decides from that which way to switch.
        MenuItem(Lucide.Heart, if (isLiked) "Unlike" else "Like") {
            viewModel.toggleLike(track.id, isLiked)
            onDismiss()
        }
        // Unlike the other actions, this row does not dismiss. The menu stays until the picker
        // reports a choice or is closed.
        MenuItem(Lucide.ListPlus, "Add to playlist…", onShowAddToPlaylist)
        MenuItem(Lucide.Radio, "Start radio") {
            viewModel.startRadio(track.id)
            onDismiss()
        }
        HorizontalDivider()
        // Dismiss runs first, and navigation happens only when an id exists. An empty albumId just
        // closes the menu.
        MenuItem(Lucide.Disc3, "Go to album") {
            onDismiss()
            if (track.albumId.isNotEmpty()) onNavigateToAlbum(track.albumId)
        }
        MenuItem(Lucide.User, "Go to artist") {
            onDismiss()
            if (track.artistId.isNotEmpty()) onNavigateToArtist(track.artistId)
        }
        HorizontalDivider()
        // Unhiding acts at once. Hiding instead opens HideTrackSheet to collect a reason and
        // notes, and the menu closes only after that sheet confirms.
        MenuItem(if (isHidden) Lucide.Eye else Lucide.EyeOff, if (isHidden) "Unhide" else "Hide") {
            if (isHidden) { viewModel.unflag(track.id); onDismiss() }
            else onShowHideSheet()
        }
    }
}

@Composable
private fun TrackActionSubSheets(
    track: TrackRef,
    showAddToPlaylist: Boolean,
    showHideSheet: Boolean,
    viewModel: TrackActionsViewModel,
    onDismissParent: () -> Unit,
    onCloseAddToPlaylist: () -> Unit,
    onCloseHideSheet: () -> Unit,
) {
    if (showAddToPlaylist) {
        // A pick appends the track, closes the picker and then dismisses the parent. Dismissing
        // the picker alone clears only its flag, which returns the user to the menu.
        AddToPlaylistSheet(
            onAdded   = { playlistId -> viewModel.appendToPlaylist(playlistId, track.id); onCloseAddToPlaylist(); onDismissParent() },
            onDismiss = onCloseAddToPlaylist,
        )
    }
    if (showHideSheet) {
        // flag gets the whole TrackRef, not just its id. Cancelling clears the flag and leaves the
        // parent menu open.
        HideTrackSheet(
            onConfirm = { reason, notes ->
                viewModel.flag(track, reason, notes)
                onCloseHideSheet(); onDismissParent()
            },
            onDismiss = onCloseHideSheet,
        )
    }
}

@Composable
private fun MenuItem(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the label next to it already names the
        // action.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
        Text(label, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * Playlist picker: the user's playlists in a sheet; tapping one hands its id to [onAdded].
 */
@Composable
internal fun AddToPlaylistSheet(
    onAdded: (playlistId: String) -> Unit,
    onDismiss: () -> Unit,
    viewModel: AddToPlaylistViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // This picker takes its own view model through hiltViewModel, separate from
    // TrackActionsViewModel. Its data comes from that view model's uiState.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
            Text(
                "Add to playlist",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleLarge,
            )
            // Each of the four UiState cases gets its own body under the same title. An Error
            // shows its message as a hint rather than offering a retry.
            when (val s = state) {
                UiState.Loading -> LoadingCentered(Modifier.height(120.dp))
                UiState.Empty -> CenteredHint("You have no playlists yet.")
                is UiState.Error -> CenteredHint(s.message)
                is UiState.Success -> LazyColumn {
                    // Rows are keyed by playlist id, so those ids must be unique within the list.
                    // Tapping a row hands only the id to onAdded and leaves closing to the caller.
                    items(s.data, key = { it.id }) { playlist ->
                        MenuItem(Lucide.ListMusic, playlist.name) { onAdded(playlist.id) }
                    }
                }
            }
        }
    }
}
