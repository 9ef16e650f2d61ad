/*
 * Renders an album's detail screen: a top bar with back navigation over a pull-to-refresh area
 * whose content follows the view model's UI state. State flows from AlbumDetailViewModel.uiState
 * into AlbumDetailStateContent, which crossfades between loading, error and success layouts.
 * Loading shows either a header built from a seed AlbumRef or bare skeleton rows. On success,
 * album likes, liked track ids and the player's current track are collected separately and
 * combined with the loaded detail in AlbumBody, which lists a header and one row per track. User
 * actions go back to the view model (play, refresh, likes) or to the NavHostController (back,
 * album and artist routes).
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Disc3
import com.composables.icons.lucide.Lucide
import com.bravefen.minstrel.models.AlbumDetailRef
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.shared.formatDuration
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton
import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * Number of placeholder rows drawn by both SkeletonTrackList and SeededAlbumLoading while loading;
 * it does not depend on the album's real track count.
 */
private const val SKELETON_TRACK_ROWS = 8

/**
 * Entry composable for the route; both view models default to Hilt-provided instances, so callers
 * can pass their own. The top bar title is computed from the same state that drives the body, so
 * it changes as loading gives way to success.
 */
@Composable
fun AlbumDetailScreen(
    navController: NavHostController,
    viewModel: AlbumDetailViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen keeps the last state it received while in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(titleFor(state)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Lucide.ArrowLeft,
                            contentDescription = "Back",
                        )
                    }
                },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            { refreshAlbumDetail(viewModel) },
            Modifier
                .fillMaxSize()
                .padding(inner),
        ) {
            // The refresh lambda and the padded modifier are passed positionally; padding(inner)
            // keeps the content clear of the top bar and of the shell insets given to Scaffold.
            AlbumDetailStateContent(
                state = state,
                model = viewModel,
                playerViewModel = playerViewModel,
                controller = navController,
            )
        }
    }
}

/**
 * Only Success has a real title. A Loading state shows its seed's title when one was given, and
 * both seedless Loading and Error fall back to the fixed text "Album". The when is used as an
 * expression, so it must stay exhaustive, and a new state kind needs a branch here too.
 */
private fun titleFor(state: AlbumDetailUiState): String = when (state) {
    is AlbumDetailUiState.Success -> state.detail.album.title
    is AlbumDetailUiState.Loading -> state.seed?.title ?: "Album"
    is AlbumDetailUiState.Error -> "Album"
}

/**
 * The lambda parameter named state shadows the outer one. Crossfade calls it once for each state
 * it is showing, so during a fade the outgoing layout is drawn from its own old state rather than
 * from the new one.
 */
@Composable
private fun AlbumDetailStateContent(
    state: AlbumDetailUiState,
    model: AlbumDetailViewModel,
    playerViewModel: PlayerViewModel,
    controller: NavHostController,
) {
    // Keyed on the state kind so updates within one kind don't re-run the fade.
    updateTransition(state, label = "album-detail").Crossfade(
        contentKey = { it::class },
    ) { state ->
        when (state) {
            is AlbumDetailUiState.Loading -> {
                // A seed lets the header appear at once with its title, artist, count line and
                // cover, leaving only the track rows as placeholders; with no seed the whole body
                // is skeleton rows.
                val seed = state.seed
                if (seed != null) {
                    SeededAlbumLoading(seed)
                } else {
                    SkeletonTrackList()
                }
            }

            is AlbumDetailUiState.Error -> {
                // Retry calls refresh directly on the view model, whereas pull-to-refresh goes
                // through refreshAlbumDetail.
                ErrorRetry(
                    message = state.message,
                    onRetry = { model.refresh() },
                    title = "Couldn't load album",
                )
            }

            is AlbumDetailUiState.Success -> {
                // These three flows are collected only while the Success layout is in composition,
                // so likes and now-playing state are not observed during loading or error.
                val albumLiked by model.albumLiked.collectAsStateWithLifecycle()
                val likedTrackIds by model.likedTrackIds.collectAsStateWithLifecycle()
                val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
                // Play all uses the same play method as a track tap, with null in place of a track
                // id, and playingTrackId is null when the player has no current track. The shuffle
                // and like handlers are remembered per model, so the same objects are handed down
                // on every recomposition. The navigation lambdas push a new detail route on top of
                // this one.
                AlbumBody(
                    detail = state.detail,
                    albumLiked = albumLiked,
                    likedTrackIds = likedTrackIds,
                    playingTrackId = playerState.currentTrack?.id,
                    onPlayAll = { model.play(null) },
                    onShuffleAll = remember(model) { ShuffleAlbumAction(model) },
                    onTrackClick = { id -> model.play(id) },
                    onToggleAlbumLike = remember(model) { ToggleLikeAlbumAction(model) },
                    onToggleTrackLike = remember(model) { ToggleLikeTrackAction(model) },
                    onNavigateToAlbum = { id -> controller.navigate(AlbumDetail(id)) },
                    onNavigateToArtist = { id -> controller.navigate(ArtistDetail(id)) },
                )
            }
        }
    }
}

/**
 * Builds one scrolling list: the header, a fixed spacer, then the tracks. A "No tracks" line is
 * added only when the list is empty, so an empty album still shows its header and its Play and
 * Shuffle buttons.
 */
@Composable
private fun AlbumBody(
    detail: AlbumDetailRef,
    albumLiked: Boolean,
    likedTrackIds: Set<String>,
    playingTrackId: String?,
    onPlayAll: () -> Unit,
    onShuffleAll: () -> Unit,
    onTrackClick: (String) -> Unit,
    onToggleAlbumLike: () -> Unit,
    onToggleTrackLike: (String) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            AlbumHeader(
                album = detail.album,
                albumLiked = albumLiked,
                onPlayAll = onPlayAll,
                onShuffleAll = onShuffleAll,
                onToggleAlbumLike = onToggleAlbumLike,
            )
        }
        item { Spacer(modifier = Modifier.height(8.dp)) }
        // AlbumTrackItem bundles the tracks, liked ids, playing id and callbacks once per
        // AlbumBody call. It is then invoked with the item scope and index for each row that gets
        // composed.
        val trackItem = AlbumTrackItem(
            detail.tracks, likedTrackIds, playingTrackId, onTrackClick,
            onToggleTrackLike, onNavigateToAlbum, onNavigateToArtist,
        )
        // Rows are keyed by track id so they keep their identity when the list changes; LazyColumn
        // rejects duplicate keys, so ids must be unique within an album.
        items(detail.tracks.size, key = { detail.tracks[it].id }) { index -> trackItem(this, index) }
        if (detail.tracks.isEmpty()) {
            item {
                Text(
                    text = "No tracks",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}

/**
 * Header for a loaded album: a cover, a title of up to two lines, an optional artist line, the
 * track count line and a like toggle, with Play and Shuffle below.
 */
@Composable
private fun AlbumHeader(
    album: AlbumRef,
    albumLiked: Boolean,
    onPlayAll: () -> Unit,
    onShuffleAll: () -> Unit,
    onToggleAlbumLike: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AlbumCover(album)
            // weight(1f) gives the text column whatever width the cover and like button leave, so
            // a long title ellipsizes instead of pushing the like button off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = album.title,
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // An empty artist name drops the line entirely rather than leaving a blank row.
                if (album.artistName.isNotEmpty()) {
                    Text(
                        text = album.artistName,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = trackCountLine(album),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            LikeButton(
                liked = albumLiked,
                onClick = onToggleAlbumLike,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = onPlayAll,
                colors = ButtonDefaults.buttonColors(),
            ) { Text("Play") }
            OutlinedButton(onClick = onShuffleAll) { Text("Shuffle") }
        }
    }
}

/**
 * A fixed 120dp square with a surfaceVariant background. An album with an empty id gets the disc
 * icon and no ServerImage request; otherwise the image fills the box and is clipped to its rounded
 * corners.
 */
@Composable
private fun AlbumCover(album: AlbumRef) {
    Box(
        modifier = Modifier
            .size(120.dp)
            .clip(RoundedCornerShape(BraveFenFlatTokens.radiusSm))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        if (album.id.isEmpty()) {
            Icon(
                imageVector = Lucide.Disc3,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            ServerImage(
                url = album.displayCoverUrl,
                contentDescription = album.title,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Uses the singular only for exactly one: 1 gives "1 track", while 0 or 12 give "0 tracks" or "12
 * tracks". A non-null year is appended after a middle dot, as in "12 tracks · " followed by the
 * year.
 */
private fun trackCountLine(album: AlbumRef): String {
    val countPart = if (album.trackCount == 1) "1 track" else "${album.trackCount} tracks"
    return if (album.year != null) "$countPart · ${album.year}" else countPart
}

/**
 * Adapts a TrackRef to the shared TrackRow widget, which is called by its fully qualified name
 * because this function has the same simple name. The leading slot shows the track number, and a
 * null number is shown as "0". The trailing slot shows the duration, with "--:--" passed to
 * formatDuration as its fallback text, then the like toggle and the actions menu.
 */
@Composable
internal fun TrackRow(
    track: TrackRef,
    liked: Boolean,
    nowPlaying: Boolean,
    onClick: () -> Unit,
    onToggleLike: () -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    com.bravefen.minstrel.shared.widgets.TrackRow(
        title = track.title,
        artist = track.artistName,
        trackId = track.id,
        onClick = onClick,
        nowPlaying = nowPlaying,
        leading = {
            Text(
                text = (track.trackNumber ?: 0).toString(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.width(28.dp),
            )
        },
        trailing = {
            Text(
                text = formatDuration(track.durationSec, "--:--"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 12.dp),
            )
            LikeButton(
                liked = liked,
                onClick = onToggleLike,
            )
            TrackActionsButton(
                track = track,
                onNavigateToAlbum = onNavigateToAlbum,
                onNavigateToArtist = onNavigateToArtist,
            )
        },
    )
}

/**
 * Loading layout used when no seed is available: only grey rounded bars, with no header.
 */
@Composable
private fun SkeletonTrackList() {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(SKELETON_TRACK_ROWS) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(BraveFenFlatTokens.radiusSm))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            )
        }
    }
}

/**
 * Repeats AlbumHeader's cover and text column, but without the like button and the Play and
 * Shuffle row. It then adds the same 8dp spacer and skeleton bars, so the cover and title start in
 * the same place when the crossfade to Success runs. Changes to AlbumHeader's top row should be
 * mirrored here.
 */
@Composable
private fun SeededAlbumLoading(ref: AlbumRef) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AlbumCover(ref)
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = ref.title,
                        style = MaterialTheme.typography.headlineSmall,
                        color = MaterialTheme.colorScheme.onBackground,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (ref.artistName.isNotEmpty()) {
                        Text(
                            text = ref.artistName,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = trackCountLine(ref),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        item { Spacer(modifier = Modifier.height(8.dp)) }
        items(SKELETON_TRACK_ROWS) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(BraveFenFlatTokens.radiusSm))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            )
        }
    }
}
