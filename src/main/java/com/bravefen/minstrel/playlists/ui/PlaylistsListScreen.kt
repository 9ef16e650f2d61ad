/*
 * Shows the playlists screen as a scaffold whose body switches on the view model's UiState between
 * a loading spinner, an empty notice, an error with retry, and a grid of playlists. Transient
 * messages from the view model are sent to the snackbar host by a collector started once.
 * Pull-to-refresh calls refreshAndJoin, while the error retry calls refresh. The grid splits the
 * loaded list into system and user sections and passes the offline flag and the click and play
 * callbacks down to each item.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.nav.PlaylistDetail
import com.bravefen.minstrel.nav.Playlists
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

private const val SHARE_STOP_TIMEOUT_MS = 5_000L

/**
 * The view model defaults to a Hilt-provided instance scoped to the current navigation back stack
 * entry, so it survives recomposition and configuration changes.
 */
@Composable
fun PlaylistsListScreen(
    navController: NavHostController,
    viewModel: PlaylistsListViewModel = hiltViewModel(),
) {
    // A single remembered SnackbarHostState is shared by the message collector below and the
    // SnackbarHost slot, so messages reach the host that is on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, the collection starts once when the screen enters composition, is not
    // restarted by recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.transientMessages.collect(SnackbarMessageCollector(snackbarHostState))
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { MinstrelTopAppBar("Playlists", navController, Playlists::class.qualifiedName) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Collected next to uiState but used only in the Success branch, where it is passed to
        // every grid item.
        val offline by viewModel.offline.collectAsStateWithLifecycle()
        PullToRefreshScaffold(
            onRefresh = { viewModel.refreshAndJoin() },
            modifier = Modifier.fillMaxSize().padding(inner),
        ) {
            // Binding uiState to a local lets the Error and Success branches smart-cast to read
            // message and data.
            when (val state = uiState) {
                UiState.Loading -> LoadingCentered()
                UiState.Empty -> EmptyState(
                    title = "No playlists yet",
                    body = "System playlists (For You / Discover / Songs like…) " +
                        "appear once your library has enough plays. Create your own playlist " +
                        "from any album or track in the meantime.",
                )
                is UiState.Error -> ErrorRetry(
                    message = state.message,
                    onRetry = { viewModel.refresh() },
                    title = "Couldn't load playlists",
                )
                is UiState.Success -> PlaylistsGrid(
                    playlists = state.data,
                    offline = offline,
                    onPlaylistClick = { id -> navController.navigate(PlaylistDetail(id)) },
                    onPlay = remember(viewModel) { playlistPlayRef(viewModel) },
                )
            }
        }
    }
}

/**
 * Renders up to two sections, each shown only if it has at least one playlist.
 */
@Composable
private fun PlaylistsGrid(
    playlists: List<PlaylistRef>,
    offline: Boolean,
    onPlaylistClick: (String) -> Unit,
    onPlay: suspend (PlaylistRef) -> Unit,
) {
    // Each filter keeps the original order, so both sections list playlists in the order the view
    // model supplied.
    val systemPlaylists = playlists.filter(PlaylistRef::isSystem)
    val userPlaylists = playlists.filterNot(PlaylistRef::isSystem)

    LazyVerticalGrid(
        // Column count adapts to the available width.
        columns = GridCells.Adaptive(176.dp),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Spanning maxLineSpan makes the header fill a whole row, whatever the adaptive column
        // count is.
        if (systemPlaylists.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) { SectionHeader("For you") }
            // Each cell is drawn by calling systemItem with the grid item scope and its index, and
            // item keys come from playlist ids. Lazy grid keys must be unique across both
            // sections.
            val systemItem = PlaylistGridItemContent(systemPlaylists, offline, onPlaylistClick, onPlay)
            items(
                count = systemPlaylists.size,
                key = ItemKeyOf({ it.id }, systemPlaylists),
                contentType = ItemContentTypeOf(DefaultItemContentType, systemPlaylists),
            ) { index -> systemItem(this, index) }
        }
        // Mirrors the system section, using the user-specific content, key and content-type
        // helpers over userPlaylists.
        if (userPlaylists.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) { SectionHeader("Your playlists") }
            val userItem = UserPlaylistGridItemContent(userPlaylists, offline, onPlaylistClick, onPlay)
            items(
                count = userPlaylists.size,
                key = UserItemKeyOf({ it.id }, userPlaylists),
                contentType = UserItemContentTypeOf(UserDefaultItemContentType, userPlaylists),
            ) { index -> userItem(this, index) }
        }
    }
}

/**
 * Draws a full-width section title in titleLarge on the background colour.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleLarge,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp),
    )
}
