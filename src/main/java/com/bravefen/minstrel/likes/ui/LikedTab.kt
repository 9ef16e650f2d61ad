/*
 * Shows the user's liked artists, albums and tracks. LikedTab collects the likes view model's
 * UiState and the player's state, then picks a loading, empty, error or content view inside a
 * pull-to-refresh scaffold. On success, LikedSections goes to LikedContent, which lays out artists
 * and albums as horizontal card rows and tracks as vertical rows, each section only when its list
 * is non-empty. Clicks become navigation to album or artist detail routes, or a playTracks call
 * with the tapped index; the player's current track id marks the matching row as now playing.
 */
package com.bravefen.minstrel.likes.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold

/**
 * Liked tab — artists, albums, and tracks the user has favorited.
 */
@Composable
fun LikedTab(
    navController: NavHostController,
    viewModel: LikedTabViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // Both flows are collected with the lifecycle, so they stop updating while the screen is below
    // the started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
    // Null when nothing is playing, so no track row gets the now-playing mark.
    val playingTrackId = playerState.currentTrack?.id

    // join() suspends until the refresh job finishes, so the onRefresh lambda returns only after
    // the reload is done; the retry button below starts refresh without waiting.
    PullToRefreshScaffold(onRefresh = { viewModel.refresh().join() }) {
        when (val s = state) {
            UiState.Loading -> LoadingCentered()
            // The empty view appears only when the view model emits Empty. A Success with three
            // empty lists shows just the trailing spacer.
            UiState.Empty -> EmptyState(
                title = "No likes yet",
                body = "Tap the heart on an artist, album, or track to start building your liked collection.",
            )
            is UiState.Error -> ErrorRetry(
                message = s.message,
                onRetry = { viewModel.refresh() },
                title = "Couldn't load likes",
            )
            is UiState.Success -> LikedContent(
                sections = s.data,
                playingTrackId = playingTrackId,
                onArtistClick = { id -> navController.navigate(ArtistDetail(id)) },
                onAlbumClick = { id -> navController.navigate(AlbumDetail(id)) },
                onTrackClick = { idx -> viewModel.playTracks(s.data.tracks, idx) },
                onUnlike = viewModel::unlikeTrack,
                onNavigateToAlbum = { id -> navController.navigate(AlbumDetail(id)) },
                onNavigateToArtist = { id -> navController.navigate(ArtistDetail(id)) },
            )
        }
    }
}

/**
 * Takes only plain callbacks and ids, with no view model or controller, so callers decide what
 * each click does.
 */
@Composable
private fun LikedContent(
    sections: LikedSections,
    playingTrackId: String?,
    onArtistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    onTrackClick: (Int) -> Unit,
    onUnlike: (String) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    // Section order: Artists → Albums → Tracks.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Each section's header and row are emitted only when its list has entries, so no empty
        // heading is drawn.
        if (sections.artists.isNotEmpty()) {
            item { SectionHeader(label = "Artists", count = sections.artists.size) }
            item {
                com.bravefen.minstrel.shared.widgets.HorizontalScrollRow("") {
                    // Keys must be unique within this row's list, because Compose throws on a
                    // duplicate key, so liked artists need distinct ids.
                    items(sections.artists, key = { "art-${it.id}" }) { artist ->
                        com.bravefen.minstrel.library.widgets.ArtistCard(
                            artist = artist,
                            onClick = { onArtistClick(artist.id) },
                        )
                    }
                }
            }
        }
        // Same pattern as artists, with an "alb-" key prefix.
        if (sections.albums.isNotEmpty()) {
            item { SectionHeader(label = "Albums", count = sections.albums.size) }
            item {
                com.bravefen.minstrel.shared.widgets.HorizontalScrollRow("") {
                    items(sections.albums, key = { "alb-${it.id}" }) { album ->
                        com.bravefen.minstrel.library.widgets.AlbumCard(
                            album = album,
                            onClick = { onAlbumClick(album.id) },
                        )
                    }
                }
            }
        }
        if (sections.tracks.isNotEmpty()) {
            item { SectionHeader(label = "Tracks", count = sections.tracks.size) }
            // Tracks are direct items of the column, unlike the nested card rows. The index passed
            // to onTrackClick is the position in sections.tracks, which is the same list LikedTab
            // hands to playTracks. For example, tapping the third row calls playTracks(tracks, 2).
            itemsIndexed(sections.tracks, key = { _, t -> "trk-${t.id}" }) { idx, track ->
                LikedTrackRow(
                    ref = track,
                    nowPlaying = track.id == playingTrackId,
                    onClick = { onTrackClick(idx) },
                    onUnlike = { onUnlike(track.id) },
                    onNavigateToAlbum = onNavigateToAlbum,
                    onNavigateToArtist = onNavigateToArtist,
                )
            }
        }
        // Trailing space after the last section.
        item { Spacer(Modifier.height(16.dp)) }
    }
}

/**
 * Draws the section label with its item count beside it in a smaller, muted style, for example
 * "Tracks" followed by "12".
 */
@Composable
private fun SectionHeader(label: String, count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            count.toString(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Public so other screens can reuse it. It adapts a TrackRef to the shared TrackRow widget with a
 * cover thumbnail, a like button and an actions menu.
 */
@Composable
fun LikedTrackRow(
    ref: TrackRef,
    nowPlaying: Boolean,
    onClick: () -> Unit,
    onUnlike: () -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    // If artistName is empty, the subtitle falls back to the album title. A row whose streamUrl is
    // empty is disabled. The like button is fixed to liked because every row here is already a
    // liked track, so tapping it only calls onUnlike with this track's id.
    com.bravefen.minstrel.shared.widgets.TrackRow(
        title = ref.title,
        artist = ref.artistName.ifEmpty { ref.albumTitle },
        trackId = ref.id,
        onClick = onClick,
        nowPlaying = nowPlaying,
        enabled = ref.streamUrl.isNotEmpty(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        leading = {
            com.bravefen.minstrel.shared.widgets.TrackCoverThumb(
                coverUrl = ref.coverUrl,
                contentDescription = ref.title,
            )
        },
        trailing = {
            com.bravefen.minstrel.shared.widgets.LikeButton(
                liked = true,
                onClick = onUnlike,
            )
            com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton(
                track = ref,
                onNavigateToAlbum = onNavigateToAlbum,
                onNavigateToArtist = onNavigateToArtist,
            )
        },
    )
}
