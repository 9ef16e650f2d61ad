/*
 * Renders the search screen: a top bar whose text field sends every edit to SearchViewModel, and a
 * body that switches on the view model's results state to show a hint, a spinner, an error with
 * retry, or a scrolling list of artist, album and track sections. SearchScreen collects both the
 * search state and the player state, and passes the current track id down so the matching result
 * row can be marked as playing. Results go from ResultsPane to ResultsList, which adds each
 * non-empty section to a single LazyColumn through LazyListScope extensions. Clicks travel back up
 * as callbacks: navigation goes to the nav controller, while playback, retry and clear go to the
 * view model.
 */
package com.bravefen.minstrel.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.library.widgets.ArtistCard
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.SearchResponseRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.Search
import com.bravefen.minstrel.player.ui.PlayerViewModel
import com.bravefen.minstrel.shared.widgets.CenteredHint
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MainAppBarActions
import com.bravefen.minstrel.shared.widgets.SectionHeader
import com.bravefen.minstrel.shared.widgets.ServerImage
import com.bravefen.minstrel.shared.widgets.TrackCoverThumb
import com.bravefen.minstrel.shared.widgets.TrackRow
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsButton

/**
 * Entry composable for the search route; the top-bar opt-in is needed because TopAppBar is marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    navController: NavHostController,
    viewModel: SearchViewModel = hiltViewModel(),
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // state is collected while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val playerState by playerViewModel.uiState.collectAsStateWithLifecycle()
    // Null when the player has no current track.
    val playingTrackId = playerState.currentTrack?.id
    // remember keeps one requester across recompositions, and LaunchedEffect(Unit) runs once when
    // the screen enters composition, so the field is focused on open but not again on each
    // recomposition; the request runs in an effect because the requester must already be attached
    // to the composed field.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    SearchField(
                        query = state.query,
                        onQueryChange = viewModel::setQuery,
                        focusRequester = focusRequester,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (state.query.isNotEmpty()) {
                        // The clear button appears only while the query has text; what clearing
                        // resets is decided by the view model.
                        IconButton(onClick = viewModel::clear) {
                            Icon(Icons.Default.Close, contentDescription = "Clear")
                        }
                    }
                    MainAppBarActions(
                        navController = navController,
                        currentRouteName = Search::class.qualifiedName,
                    )
                },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner),
            contentAlignment = Alignment.TopStart,
        ) {
            // Album cards and the track actions menu lead to the same album destination through
            // separate callbacks, and the same holds for artists.
            ResultsPane(
                state = state.results,
                playingTrackId = playingTrackId,
                onArtistClick = { id -> navController.navigate(ArtistDetail(id)) },
                onAlbumClick = { id -> navController.navigate(AlbumDetail(id)) },
                onTrackPlay = viewModel::playTrack,
                onNavigateToAlbum = { id -> navController.navigate(AlbumDetail(id)) },
                onNavigateToArtist = { id -> navController.navigate(ArtistDetail(id)) },
                onRetry = viewModel::retry,
            )
        }
    }
}

/**
 * Query input shown as the top bar title. It is controlled: it displays the query it is given and
 * passes each edit to onQueryChange, so typed text appears only once the caller's state echoes it
 * back. The Search IME action changes the keyboard button only, since no keyboard actions are set,
 * and the transparent indicator and container colors let the field blend into the top bar.
 */
@Composable
private fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    focusRequester: FocusRequester,
) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        placeholder = { Text("Search artists, albums, tracks") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
    )
}

/**
 * Chooses the body for the current results state: Idle and Loading are matched as single values,
 * Error and Loaded carry data. A Loaded response that is empty gets a hint whose wording depends
 * on localOnly; a non-empty one shows the list, with the offline notice above it when the matches
 * are on-device only.
 */
@Composable
private fun ResultsPane(
    state: SearchResultsState,
    playingTrackId: String?,
    onArtistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    onTrackPlay: (TrackRef) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
    onRetry: () -> Unit,
) {
    when (state) {
        SearchResultsState.Idle ->
            CenteredHint("Type to search your library.")
        SearchResultsState.Loading ->
            LoadingCentered()
        is SearchResultsState.Error ->
            ErrorRetry(message = state.message, onRetry = onRetry, title = "Search failed")
        is SearchResultsState.Loaded -> {
            if (state.response.isEmpty) {
                CenteredHint(
                    if (state.localOnly) "No matches in your on-device library."
                    else "No matches for that query.",
                )
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    if (state.localOnly) OfflineResultsHint()
                    ResultsList(
                        response = state.response,
                        playingTrackId = playingTrackId,
                        onArtistClick = onArtistClick,
                        onAlbumClick = onAlbumClick,
                        onTrackPlay = onTrackPlay,
                        onNavigateToAlbum = onNavigateToAlbum,
                        onNavigateToArtist = onNavigateToArtist,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the sections in a fixed order of artists, then albums, then tracks, inside one
 * vertically scrolling list; each section helper adds nothing when its list is empty.
 */
@Composable
private fun ResultsList(
    response: SearchResponseRef,
    playingTrackId: String?,
    onArtistClick: (String) -> Unit,
    onAlbumClick: (String) -> Unit,
    onTrackPlay: (TrackRef) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        artistsSection(response.artists, onArtistClick)
        albumsSection(response.albums, onAlbumClick)
        tracksSection(
            tracks = response.tracks,
            playingTrackId = playingTrackId,
            onTrackPlay = onTrackPlay,
            onNavigateToAlbum = onNavigateToAlbum,
            onNavigateToArtist = onNavigateToArtist,
        )
    }
}

/**
 * Adds a counted header and one item holding a horizontal row of artist cards. For three artists,
 * the outer list gains two items: the header with count 3, and the row with three 96 dp cards. The
 * early return means an empty list adds no header.
 */
private fun LazyListScope.artistsSection(
    artists: List<ArtistRef>,
    onArtistClick: (String) -> Unit,
) {
    if (artists.isEmpty()) return
    item { SectionHeader(label = "Artists", count = artists.size) }
    item {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys tie each card's state to the artist id when results change; two artists with
            // the same id would give duplicate keys, which lazy lists reject.
            items(artists, key = { "art-${it.id}" }) { artist ->
                ArtistCard(
                    artist = artist,
                    onClick = { onArtistClick(artist.id) },
                    modifier = Modifier.width(96.dp),
                )
            }
        }
    }
}

/**
 * Same structure as the artists section, but each album is built inline as a 112 dp column with
 * cover, title and artist name, and the whole column is one click target that passes the album id.
 */
private fun LazyListScope.albumsSection(
    albums: List<AlbumRef>,
    onAlbumClick: (String) -> Unit,
) {
    if (albums.isEmpty()) return
    item { SectionHeader(label = "Albums", count = albums.size) }
    item {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(albums, key = { "alb-${it.id}" }) { album ->
                Column(
                    modifier = Modifier
                        .width(112.dp)
                        .clickable { onAlbumClick(album.id) },
                ) {
                    // clip comes before background, so the surfaceVariant fill behind the cover is
                    // also drawn with rounded corners; the cover is as wide as its column, so the
                    // text lines below ellipsize at cover width.
                    ServerImage(
                        url = album.coverUrl,
                        contentDescription = album.title,
                        modifier = Modifier
                            .size(112.dp)
                            .clip(MaterialTheme.shapes.small)
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                    )
                    Text(
                        text = album.title,
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                    Text(
                        text = album.artistName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Unlike artists and albums, tracks are added as direct items of the outer list, so a long list of
 * tracks is composed lazily row by row. Each row is marked as playing when its id equals
 * playingTrackId, and it is followed by a divider.
 */
private fun LazyListScope.tracksSection(
    tracks: List<TrackRef>,
    playingTrackId: String?,
    onTrackPlay: (TrackRef) -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    if (tracks.isEmpty()) return
    item { SectionHeader(label = "Tracks", count = tracks.size) }
    // The "trk-" prefix keeps these keys distinct from any other keyed items in the outer list,
    // and duplicate track ids would be rejected as duplicate keys.
    items(tracks, key = { "trk-${it.id}" }) { track ->
        TrackResultRow(
            track = track,
            nowPlaying = track.id == playingTrackId,
            onClick = remember(onTrackPlay, track) { { onTrackPlay(track) } },
            onNavigateToAlbum = onNavigateToAlbum,
            onNavigateToArtist = onNavigateToArtist,
        )
        // Emitted inside each track's item, so a divider follows every row, including the last.
        HorizontalDivider()
    }
}

/**
 * Maps one TrackRef onto the shared TrackRow. The row is disabled when the track has an empty
 * stream URL, so only tracks with a URL can be clicked. The cover thumbnail goes on the leading
 * side and the per-track actions button on the trailing side, and that button gets the album and
 * artist navigation callbacks.
 */
@Composable
private fun TrackResultRow(
    track: TrackRef,
    nowPlaying: Boolean,
    onClick: () -> Unit,
    onNavigateToAlbum: (String) -> Unit,
    onNavigateToArtist: (String) -> Unit,
) {
    TrackRow(
        title = track.title,
        // Fall back to the album title when the artist name is blank.
        artist = track.artistName.ifEmpty { track.albumTitle },
        trackId = track.id,
        onClick = onClick,
        nowPlaying = nowPlaying,
        enabled = track.streamUrl.isNotEmpty(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        leading = {
            TrackCoverThumb(coverUrl = track.coverUrl, contentDescription = track.title)
        },
        trailing = {
            TrackActionsButton(
                track = track,
                onNavigateToAlbum = onNavigateToAlbum,
                onNavigateToArtist = onNavigateToArtist,
            )
        },
    )
}

/**
 * Notice shown above the list only when a non-empty result came from the on-device library alone.
 */
@Composable
private fun OfflineResultsHint() {
    Text(
        text = "Showing on-device matches only — the server is unreachable.",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
