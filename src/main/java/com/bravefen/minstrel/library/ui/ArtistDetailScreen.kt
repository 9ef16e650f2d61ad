/*
 * Renders the detail screen for one artist, switching between loading, error and loaded content
 * based on the view model's UI state. The top-level screen collects that state and crossfades
 * between the three cases inside a pull-to-refresh container; it also shows snackbars for the view
 * model's transient messages. The loaded branch and both loading branches build a lazy grid with
 * the same column and spacing setup, so content changes in place without a layout jump. User
 * actions (play, like, open album, play a top track, open a similar artist) either go back to the
 * artist or player view models or navigate through the shared controller.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.models.albumCoverPath
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.shared.formatDuration
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.HorizontalScrollRow
import com.bravefen.minstrel.shared.widgets.LikeButton
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile
import com.bravefen.minstrel.shared.widgets.SkeletonArtistTile
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import com.bravefen.minstrel.shared.widgets.TrackRow

/**
 * Number of placeholder album tiles shown while loading, used by both the seeded and the unseeded
 * loading grid.
 */
private const val SKELETON_ARTIST_GRID_TILES = 9

/**
 * Artist detail. Header (avatar + name + album count + like/play),
 * optional top tracks and similar artists, and a tile grid of the artist's
 * albums. While loading with a seed `ArtistRef`, the screen renders the
 * header instantly and shows skeleton tiles where the albums will land.
 */
@Composable
@Suppress("LongParameterList")
fun ArtistDetailScreen(
    navController: NavHostController,
    viewModel: ArtistDetailViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading the flow while the screen is below the started
    // state, so the UI only follows state while visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the collector starts once when this composable enters composition and is
    // cancelled when it leaves. showSnackbar suspends until the snackbar is dismissed, so queued
    // messages are shown one after another.
    LaunchedEffect(Unit) {
        viewModel.transientMessages.collect { message -> snackbarHostState.showSnackbar(message) }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                // Fall back to a generic title if the seed is missing too;
                // the loaded artist supersedes it.
                title = { Text(titleFor(state)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { BackButtonIcon() }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = { refreshArtist(viewModel) },
            modifier = Modifier
                .fillMaxSize()
                .padding(inner),
        ) {
            // The content key is the state's class, so the fade runs only when the kind of state
            // changes, for example Loading to Success. A new Success replacing an old one (after a
            // like or refresh) updates in place without a fade.
            updateTransition(state, label = "artist-detail").Crossfade(contentKey = { it::class }) { shown ->
                when (val current = shown) {
                    is ArtistDetailUiState.Loading -> {
                        // Copying the seed to a local val lets the null check smart-cast it for
                        // the call below.
                        val seed = current.seed
                        if (seed != null) {
                            // A seed means some artist data is already known, so the header can be
                            // drawn right away instead of a blank skeleton.
                            SeededArtistLoading(seed)
                        } else {
                            SkeletonArtistAlbumsGrid()
                        }
                    }
                    is ArtistDetailUiState.Error ->
                        ErrorRetry(
                            message = current.message,
                            onRetry = { viewModel.refresh() },
                            title = "Couldn't load artist",
                        )
                    is ArtistDetailUiState.Success ->
                        ArtistSuccessBody(current, viewModel, playerViewModel, navController)
                }
            }
        }
    }
}

/**
 * Collects the like flag and the player state only here, so both collectors are active only while
 * a Success state is on screen.
 */
@Composable
private fun ArtistSuccessBody(
    state: ArtistDetailUiState.Success,
    viewModel: ArtistDetailViewModel,
    playerViewModel: PlayerViewModel,
    navController: NavHostController,
) {
    val artistLiked by viewModel.artistLiked.collectAsStateWithLifecycle()
    // Top Tracks highlights the now-playing row.
    val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
    // playingTrackId is null when the player has no current track, so no top-track row is
    // highlighted. onTopTrackClick receives the row's index in the top-tracks list, not a track
    // id.
    ArtistBody(
        success = state,
        artistLiked = artistLiked,
        playingTrackId = playerState.currentTrack?.id,
        onPlay = viewModel::playArtist,
        onToggleLike = viewModel::toggleLikeArtist,
        onAlbumClick = { id: String -> navController.navigate(AlbumDetail(id)) },
        onTopTrackClick = viewModel::playTopTracks,
        onSimilarArtistClick = { id: String ->
            navController.navigate(ArtistDetail(id))
        },
    )
}

/**
 * Title rule: a loaded artist's name wins, then the loading seed's name, else the generic
 * "Artist". Example: Loading with seed named "Nina" shows "Nina"; Loading without a seed and Error
 * both show "Artist".
 */
private fun titleFor(state: ArtistDetailUiState): String = when (state) {
    is ArtistDetailUiState.Success -> state.detail.artist.name
    is ArtistDetailUiState.Loading -> state.seed?.name ?: "Artist"
    is ArtistDetailUiState.Error -> "Artist"
}

@Composable
@Suppress("LongParameterList")
private fun ArtistBody(
    success: ArtistDetailUiState.Success,
    artistLiked: Boolean,
    playingTrackId: String?,
    onPlay: () -> Unit,
    onToggleLike: () -> Unit,
    onAlbumClick: (String) -> Unit,
    onTopTrackClick: (Int) -> Unit,
    onSimilarArtistClick: (String) -> Unit,
) {
    val detail = success.detail
    val albums = detail.albums
    // Adaptive columns fit as many 176dp-minimum columns as the width allows. Example: 400dp wide
    // minus 8dp padding per side leaves 384dp; (384 + 8) / (176 + 8) rounds down to 2 columns,
    // each (384 - 8) / 2 = 188dp wide.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 176.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // maxLineSpan makes the header fill a whole row whatever the current column count; the
        // top-tracks, similar-artists and empty-hint items below use the same span.
        item(span = { GridItemSpan(maxLineSpan) }) {
            // The first album's id lets the avatar borrow that album's cover when the artist has
            // none; it is null when there are no albums.
            ArtistHeader(
                artist = detail.artist,
                artistLiked = artistLiked,
                fallbackAlbumId = detail.albums.firstOrNull()?.id,
                onPlay = onPlay,
                onToggleLike = onToggleLike,
            )
        }
        // The top-tracks section is left out entirely when the list is empty, rather than showing
        // a heading with no rows.
        if (success.topTracks.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                TopTracksPanel(
                    tracks = success.topTracks,
                    playingTrackId = playingTrackId,
                    onTrackClick = onTopTrackClick,
                )
            }
        }
        // Same rule as top tracks: no similar artists means no strip.
        if (success.similarArtists.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                SimilarArtistsStrip(
                    artists = success.similarArtists,
                    onArtistClick = onSimilarArtistClick,
                )
            }
        }
        // With no albums a full-width hint replaces the tile area, so the grid never ends right
        // after the header without explanation.
        if (albums.isEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                EmptyAlbumsHint()
            }
        } else {
            // The tile content is built once from the album list and the click callback, then
            // called per index. The key lambda casts its argument to AlbumRef and uses its id.
            // Lazy grids require keys to be unique, so the list must not contain two albums with
            // the same id.
            val albumItem = AlbumGridItemContent(albums, onAlbumClick)
            items(
                count = albums.size,
                key = AlbumGridItemKey({ (it as AlbumRef).id }, albums),
                contentType = AlbumGridContentType(AlbumGridNullKey, albums),
            ) { index -> albumItem(this, index) }
        }
    }
}

/**
 * "Top tracks" panel. Renders as a plain vertical panel inside the
 * [ArtistBody] grid's full-span item.
 */
@Composable
private fun TopTracksPanel(
    tracks: List<TrackRef>,
    playingTrackId: String?,
    onTrackClick: (Int) -> Unit,
) {
    // A plain Column inside one grid item composes every top-track row at once; only the grid
    // around it is lazy.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            "Top tracks",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
        // The row's position idx is what reaches the view model, so it must match the order of
        // success.topTracks. Only a row whose id equals the current player track id is marked as
        // now playing.
        tracks.forEachIndexed { idx, track ->
            TopTrackRow(
                track = track,
                nowPlaying = track.id == playingTrackId,
                onClick = { onTrackClick(idx) },
            )
        }
    }
}

/** Top-track row uses the shared `TrackRow` with duration slot. */
@Composable
private fun TopTrackRow(track: TrackRef, nowPlaying: Boolean, onClick: () -> Unit) = TrackRow(
    title = track.title,
    artist = track.artistName,
    trackId = track.id,
    onClick = onClick,
    nowPlaying = nowPlaying,
    trailing = {
        Text(
            formatDuration(track.durationSec, zero = "--:--"),
            modifier = Modifier.padding(start = 12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    },
)

/** "Similar artists" horizontal strip. */
@Composable
private fun SimilarArtistsStrip(
    artists: List<ArtistRef>,
    onArtistClick: (String) -> Unit,
) = HorizontalScrollRow(title = "Similar artists") {
    // Mirrors the album tiles: content is built once and items are keyed by the cast ArtistRef id,
    // which likewise must be unique within the strip.
    val artistItem = ArtistStripItemContent(artists, onArtistClick)
    items(
        count = artists.size,
        key = ArtistStripItemKey({ (it as ArtistRef).id }, artists),
        contentType = ArtistStripContentType(ArtistStripNullKey, artists),
    ) { index -> artistItem(this, index) }
}

/**
 * Header row: avatar, then a name column, then the like and play buttons.
 */
@Composable
private fun ArtistHeader(
    artist: ArtistRef,
    artistLiked: Boolean,
    fallbackAlbumId: String?,
    onPlay: () -> Unit,
    onToggleLike: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ArtistAvatar(artist, fallbackAlbumId = fallbackAlbumId)
        // Weight 1 gives the name column all space left after the avatar and buttons, so a long
        // name wraps to at most two lines and is ellipsized instead of pushing the buttons off
        // screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                artist.name,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The count line is hidden when albumCount is 0 or less, so "0 albums" is never shown
            // here.
            if (artist.albumCount > 0) {
                Text(
                    albumCountLine(artist),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        LikeButton(liked = artistLiked, onClick = onToggleLike)
        Button(onClick = onPlay) {
            PlayButtonContent()
        }
    }
}

/**
 * Circular avatar with a placeholder when no cover is available. When
 * `coverUrl` is empty and the album-id fallback is provided, the avatar
 * borrows the cover from that album.
 */
@Composable
private fun ArtistAvatar(artist: ArtistRef, fallbackAlbumId: String? = null) {
    // Cover precedence: the artist's own non-empty coverUrl, then the fallback album's cover path,
    // else null. Example: empty coverUrl with fallback "a1" yields albumCoverPath("a1"); with no
    // fallback either, ServerImage gets null.
    val effectiveCover = when {
        artist.coverUrl.isNotEmpty() -> artist.coverUrl
        fallbackAlbumId != null -> albumCoverPath(fallbackAlbumId)
        else -> null
    }
    // Clipping to a circle before the background keeps both the surfaceVariant fill and the image
    // inside the 96dp circle.
    Box(
        modifier = Modifier
            .size(96.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // ArtistPlaceholder is passed as ServerImage's trailing content.
        ServerImage(
            url = effectiveCover,
            contentDescription = artist.name,
            modifier = Modifier.fillMaxSize(),
        ) {
            ArtistPlaceholder()
        }
    }
}

/**
 * Singular only for exactly one. Example: 1 gives "1 album" and 3 gives "3 albums"; both callers
 * already skip counts of 0 or less.
 */
private fun albumCountLine(artist: ArtistRef): String = if (artist.albumCount == 1) {
    "1 album"
} else {
    "${artist.albumCount} albums"
}

@Composable
private fun EmptyAlbumsHint() {
    // Shown in place of album tiles when the loaded artist has no albums.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "No albums yet for this artist.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "They might still be importing or the scan hasn't picked them up.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Plain album-tile skeleton grid, used when no seed was available.
 * Has no avatar/header skeleton.
 */
@Composable
private fun SkeletonArtistAlbumsGrid() {
    // Same columns, padding and spacing as the loaded grid, so tiles sit in the same places when
    // the real albums arrive.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 176.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(SKELETON_ARTIST_GRID_TILES) { SkeletonAlbumTile() }
    }
}

/**
 * Seeded artist loading state. Renders the album-grid `LazyVerticalGrid`
 * with the seeded artist's avatar and name in the first full-span cell,
 * followed by skeleton tiles.
 */
@Composable
private fun SeededArtistLoading(artist: ArtistRef) {
    // Compared with the loaded header, this one has no like or play buttons and uses 8dp padding
    // instead of 16dp; the grid setup matches the loaded grid.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 176.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No fallback album id is passed, so only the seed's own coverUrl can fill the
                // avatar here.
                ArtistAvatar(artist)
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        artist.name,
                        style = MaterialTheme.typography.headlineSmall,
                        color = MaterialTheme.colorScheme.onBackground,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (artist.albumCount > 0) {
                        Text(
                            albumCountLine(artist),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
        // The same fixed count of skeleton tiles as the unseeded grid, placed after the seeded
        // header.
        items(SKELETON_ARTIST_GRID_TILES) { SkeletonAlbumTile() }
    }
}
