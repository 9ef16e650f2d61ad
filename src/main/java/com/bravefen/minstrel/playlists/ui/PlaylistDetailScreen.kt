/*
 * Turns PlaylistDetailViewModel's ui state into a loading view, an error view with retry, or the
 * loaded playlist list. Two LaunchedEffects keyed on the view model collect its deleted and
 * regenerated streams while the screen is shown and turn them into navigation. The liked ids,
 * stale flag and player state are collected only in the success branch and passed down, so
 * PlaylistBody and TrackRow work only from their arguments. Pull-to-refresh waits on
 * refreshAndJoin, while the error retry calls refresh without waiting.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.PlaylistTrackRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.PlaylistDetail
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.playlists.data.PlaylistDetailRef
import com.bravefen.minstrel.playlists.data.toPlayableTrackRefs
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.noTracksHint
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.playLabel
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.headerDivider
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.regenerateLabel
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.shuffleLabel
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.seedDivider
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.seededSkeletonRow
import com.bravefen.minstrel.playlists.ui.ComposableSingletonsPlaylistDetailScreen.skeletonRow
import com.bravefen.minstrel.shared.formatDuration
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton

/**
 * Skeleton row count for both loading layouts; the seed's trackCount does not change it.
 */
private const val SKELETON_TRACK_ROWS = 8

/**
 * One playlist: its header with Play, Shuffle and (for refreshable system playlists) Regenerate,
 * then its tracks. A `playlist.deleted` push pops the screen; a regenerated playlist replaces it.
 */
@Composable
fun PlaylistDetailScreen(
    navController: NavHostController,
    viewModel: PlaylistDetailViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model, so each collector starts once and restarts only when a different
    // view model instance is passed; recomposition does not resubscribe.
    LaunchedEffect(viewModel) { viewModel.deleted.collect(PopBackStackCollector(navController)) }
    LaunchedEffect(viewModel) { viewModel.regenerated.collect(NavigateToPlaylistCollector(navController, viewModel)) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = titleFor(state),
                navController = navController,
                currentRouteName = PlaylistDetail::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = { refreshAndJoin(viewModel) },
            modifier = Modifier.fillMaxSize().padding(inner),
        ) {
            // Copied into a local val so the when branches can smart-cast the delegated state.
            when (val s = state) {
                is PlaylistDetailUiState.Loading -> PlaylistLoading(s.seed)
                is PlaylistDetailUiState.Error -> ErrorRetry(
                    message = s.message,
                    onRetry = { viewModel.refresh() },
                    title = "Couldn't load playlist",
                )
                is PlaylistDetailUiState.Success -> {
                    // Collected only once loaded, so these flows are not subscribed while loading
                    // or on error.
                    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
                    val stale by viewModel.stale.collectAsStateWithLifecycle()
                    // Only the current track's id goes down, to mark the playing row.
                    val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
                    PlaylistBody(
                        detail = s.detail,
                        viewModel = viewModel,
                        likedTrackIds = likedTrackIds,
                        stale = stale,
                        playingTrackId = playerState.currentTrack?.id,
                        onNavigateToAlbum = { id -> navController.navigate(AlbumDetail(id)) },
                        onNavigateToArtist = { id -> navController.navigate(ArtistDetail(id)) },
                    )
                }
            }
        }
    }
}

/**
 * Loading falls back to the seed's name, so a seeded screen shows the real title before the detail
 * arrives.
 */
private fun titleFor(state: PlaylistDetailUiState): String = when (state) {
    is PlaylistDetailUiState.Success -> state.detail.playlist.name
    is PlaylistDetailUiState.Loading -> state.seed?.name ?: "Playlist"
    is PlaylistDetailUiState.Error -> "Playlist"
}

@Composable
private fun PlaylistBody(
    detail: PlaylistDetailRef,
    viewModel: PlaylistDetailViewModel,
    likedTrackIds: Set<String>,
    stale: Boolean,
    playingTrackId: String?,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    val tracks = detail.tracks
    // Remembered per view model, so the same callback instance is kept across recompositions.
    val onToggleTrackLike = remember(viewModel) { PlaylistDetailToggleLike(viewModel) }
    // Keyed on tracks as well because the lambda captures the list; a reloaded list gets a new
    // lambda that plays the new tracks.
    val onTrackClick: (String) -> Unit = remember(viewModel, tracks) { { id -> viewModel.play(tracks, id) } }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Header and buttons share one lazy item, so they scroll away together with the tracks.
        item {
            PlaylistHeader(detail.playlist)
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Button(onClick = { viewModel.play(tracks, null) }, content = playLabel)
                // Each click shuffles a new copy; tracks itself stays in playlist order for the
                // rows and for Play.
                OutlinedButton(onClick = { viewModel.play(tracks.shuffled(), null) }, content = shuffleLabel)
                // Regenerate appears only for refreshable playlists, and its callback is
                // remembered per view model.
                if (detail.playlist.refreshable) {
                    OutlinedButton(onClick = remember(viewModel) { PlaylistDetailRegenerate(viewModel) }, content = regenerateLabel)
                }
            }
        }
        // A rebuild push marks the system playlist stale; Reload fetches the rebuilt mix.
        if (stale) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the message the leftover width so both buttons keep their
                    // full size.
                    Text("This playlist was rebuilt.", modifier = Modifier.weight(1f))
                    // Neither button hides the banner here; it disappears only when the view
                    // model's stale flow turns false.
                    TextButton(onClick = viewModel::reloadRebuilt) { Text("Reload") }
                    TextButton(onClick = viewModel::dismissStale) { Text("Dismiss") }
                }
            }
        }
        // The divider is drawn in every loaded state, so the empty hint sits below it where the
        // first track would be.
        item(content = headerDivider)
        // With no tracks the items call below adds zero rows, leaving the hint as the only row
        // under the divider.
        if (tracks.isEmpty()) item(content = noTracksHint)
        // No key is given, so rows are identified by position in the list.
        items(
            count = tracks.size,
            contentType = PlaylistDetailContentTypeAt(PlaylistDetailNullKey, tracks),
        ) { index ->
            PlaylistDetailItemContent(
                this, index, tracks, likedTrackIds, playingTrackId,
                onTrackClick, onToggleTrackLike, onNavigateToAlbum, onNavigateToArtist,
            )
        }
    }
}

// While loading, a seed from the list or the seed cache keeps the header on screen.
@Composable
private fun PlaylistLoading(seed: PlaylistRef?) {
    // Both branches draw SKELETON_TRACK_ROWS rows; only a seed adds the real header and divider
    // and switches to the seeded row style.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (seed != null) {
            item { PlaylistHeader(seed) }
            item(content = seedDivider)
            items(SKELETON_TRACK_ROWS, itemContent = seededSkeletonRow)
        } else {
            items(SKELETON_TRACK_ROWS, itemContent = skeletonRow)
        }
    }
}

@Composable
private fun PlaylistHeader(playlist: PlaylistRef) {
    // Shared by the loaded playlist and the loading seed, so it reads only fields every
    // PlaylistRef has.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Two lines with an ellipsis keep a long name from pushing the description and count far
        // down.
        Text(
            text = playlist.name,
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // An empty description draws nothing rather than a blank line.
        if (playlist.description.isNotEmpty()) {
            Text(
                text = playlist.description,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Singular only for exactly one: 0 gives "0 tracks", 1 gives "1 track", 12 gives "12
        // tracks".
        val count = if (playlist.trackCount == 1) "1 track" else "${playlist.trackCount} tracks"
        // An empty owner drops the separator too, so the line reads "12 tracks" rather than "12
        // tracks · ".
        val owner = if (playlist.ownerUsername.isNotEmpty()) " · ${playlist.ownerUsername}" else ""
        Text(
            text = count + owner,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A playlist entry: unavailable entries are shown but can't be played, liked or acted on. */
@Composable
internal fun TrackRow(
    ref: PlaylistTrackRef,
    isLiked: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    onToggleLike: () -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    // Fully qualified: an unqualified call would resolve to this function.
    com.bravefen.minstrel.shared.widgets.TrackRow(
        title = ref.title,
        artist = ref.artistName,
        trackId = ref.trackId.orEmpty(),
        onClick = onClick,
        nowPlaying = isPlaying,
        enabled = ref.isAvailable,
        trailing = {
            Text(
                text = formatDuration(ref.durationSec, "--:--"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 12.dp),
            )
            if (ref.isAvailable) LikeButton(liked = isLiked, onClick = onToggleLike)
            val track = remember(ref) { listOf(ref).toPlayableTrackRefs().firstOrNull() }
            if (track != null) {
                // The actions menu appears only when toPlayableTrackRefs turns this entry into a
                // playable track; an entry it drops gets no menu.
                TrackActionsButton(
                    track = track,
                    onNavigateToAlbum = onNavigateToAlbum,
                    onNavigateToArtist = onNavigateToArtist,
                )
            }
        },
    )
}
