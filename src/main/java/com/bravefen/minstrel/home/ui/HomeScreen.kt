package com.bravefen.minstrel.home.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.HomeTile
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.SystemPlaylistsStatus
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.Home
import com.bravefen.minstrel.nav.PlaylistDetail
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.HorizontalScrollRow
import com.bravefen.minstrel.shared.widgets.LocalArtSettleTracker
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

/** Height of the two-row "Recently added" grid: two album cards and the gap between them. */
private val RECENTLY_ADDED_GRID_HEIGHT = 400.dp

/** Height of the four-row "Most played" grid of compact track tiles. */
private val MOST_PLAYED_GRID_HEIGHT = 224.dp

/** Width of one compact "Most played" tile. */
private val MOST_PLAYED_TILE_WIDTH = 280.dp

/**
 * Home tab: the playlists strip (offline pools, the user's playlists, a placeholder while the
 * mixes build), then the Home index sections. Pull-to-refresh and Retry go through the view model's
 * update veil, which covers the screen while new content settles.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isUpdating by viewModel.isUpdating.collectAsStateWithLifecycle()
    val offline by viewModel.offline.collectAsStateWithLifecycle()
    val systemStatus by viewModel.systemStatus.collectAsStateWithLifecycle()
    val snackbarHost = remember { SnackbarHostState() }
    LaunchedEffect(viewModel) {
        viewModel.transientMessages.collect(HomeScreenSnackbarCollector(snackbarHost))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Home",
                navController = navController,
                currentRouteName = Home::class.qualifiedName,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHost) },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        // Covers loaded inside Home report to the view model's tracker, which the veil waits on.
        CompositionLocalProvider(LocalArtSettleTracker provides viewModel.artTracker) {
            Box(modifier = Modifier.fillMaxSize().padding(inner)) {
                PullToRefreshScaffold(
                    onRefresh = remember(viewModel) { HomeScreenRefresh(viewModel) },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    when (val state = uiState) {
                        UiState.Loading -> HomeSkeleton()
                        UiState.Empty -> EmptyState(
                            title = "Nothing here yet",
                            body = "Play some music or add albums to your library to fill Home in.",
                        )
                        is UiState.Error -> ErrorRetry(
                            message = state.message,
                            onRetry = viewModel::retry,
                            title = "Couldn't load Home",
                        )
                        is UiState.Success -> HomeContent(
                            sections = state.data,
                            systemStatus = systemStatus,
                            offline = offline,
                            viewModel = viewModel,
                            navController = navController,
                        )
                    }
                }
                AnimatedVisibility(
                    visible = isUpdating,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = ComposableSingletonsHomeScreen.`lambda_1500571517`,
                )
            }
        }
    }
}

@Composable
private fun HomeSkeleton() {
    LazyColumn(modifier = Modifier.fillMaxSize(), userScrollEnabled = false) {
        item(content = ComposableSingletonsHomeScreen.`lambda_1902615190`)
        item(content = ComposableSingletonsHomeScreen.`lambda_650636337`)
        item(content = ComposableSingletonsHomeScreen.`lambda_1599126066`)
        item(content = ComposableSingletonsHomeScreen.`lambda_1246343121`)
        item(content = ComposableSingletonsHomeScreen.`lambda_297853392`)
        item(content = ComposableSingletonsHomeScreen.`lambda_1747351501`)
        item(content = ComposableSingletonsHomeScreen.`lambda_1986382315`)
    }
}

@Composable
private fun HomeContent(
    sections: HomeSections,
    systemStatus: SystemPlaylistsStatus,
    offline: Boolean,
    viewModel: HomeViewModel,
    navController: NavHostController,
) {
    val onAlbumClick: (String) -> Unit = { id -> navController.navigate(AlbumDetail(id)) }
    val onArtistClick: (String) -> Unit = { id -> navController.navigate(ArtistDetail(id)) }
    val playAlbum = remember(viewModel) { PlayAlbumReference(viewModel) }
    val playArtist = remember(viewModel) { PlayArtistShuffledReference(viewModel) }
    val playPool = remember(viewModel) { PlayPoolReference(viewModel) }
    val playPlaylist = remember(viewModel) { PlayPlaylistReference(viewModel) }
    val playMostPlayed = remember(viewModel) { PlayMostPlayedReference(viewModel) }
    val openPlaylist: (String) -> Unit = { id -> navController.navigate(PlaylistDetail(id)) }
    val rowItems = playlistRowItems(sections.playlists, systemStatus)
    val rowContent = PlaylistsRowItemContent(
        items = rowItems,
        onPlayPool = { PlayPoolAction(playPool, it)() },
        offline = offline,
        onPlaylistClick = { OpenPlaylistAction(openPlaylist, it)() },
        onPlayPlaylist = { PlaylistPlayAction(playPlaylist, it)() },
    )

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            HorizontalScrollRow(title = "Playlists") {
                items(
                    count = rowItems.size,
                    key = IndexedItemKey(
                        { index, item -> (item as? PlaylistRowItem.Real)?.playlist?.id ?: index },
                        rowItems,
                    ),
                    contentType = IndexedNoContentType(rowItems),
                ) { index -> rowContent(this, index) }
            }
        }
        val recent = sections.recentlyAddedAlbums
        if (recent.isEmpty()) {
            item(content = ComposableSingletonsHomeScreen.`lambda_206605943`)
        } else {
            item {
                SectionTitle("Recently added")
                val tileContent = RecentlyAddedTileContent(recent, onAlbumClick, playAlbum)
                LazyHorizontalGrid(
                    rows = GridCells.Fixed(2),
                    modifier = Modifier.height(RECENTLY_ADDED_GRID_HEIGHT),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(
                        count = recent.size,
                        key = RecentlyAddedKeyAt({ it.id }, recent),
                        contentType = RecentlyAddedContentTypeAt(RecentlyAddedContentTypeDefault, recent),
                    ) { index -> tileContent(this, index) }
                }
            }
        }
        albumsRow("Rediscover", sections.rediscoverAlbums, onAlbumClick, playAlbum)
        val mostPlayed = sections.mostPlayedTracks
        if (mostPlayed.isNotEmpty()) {
            item {
                SectionTitle("Most played")
                val tileContent = MostPlayedTileContent(mostPlayed, mostPlayed, playMostPlayed)
                LazyHorizontalGrid(
                    rows = GridCells.Fixed(4),
                    modifier = Modifier.height(MOST_PLAYED_GRID_HEIGHT),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    items(
                        count = mostPlayed.size,
                        key = MostPlayedKeyLookup({ (it as HomeTile<*>).id }, mostPlayed),
                        contentType = MostPlayedContentTypeLookup(DefaultContentType, mostPlayed),
                    ) { index ->
                        Box(modifier = Modifier.width(MOST_PLAYED_TILE_WIDTH)) { tileContent(this@items, index) }
                    }
                }
            }
        }
        artistsRow("Artists to rediscover", sections.rediscoverArtists, onArtistClick, playArtist)
        artistsRow("Recently played artists", sections.lastPlayedArtists, onArtistClick, playArtist)
        albumsRow("You might like", sections.youMightLikeAlbums, onAlbumClick, playAlbum)
        artistsRow("Artists you might like", sections.youMightLikeArtists, onArtistClick, playArtist)
        item(content = ComposableSingletonsHomeScreen.`lambda_2100134446`)
    }
}

/** A titled row of album cards; nothing when [tiles] is empty. */
private fun LazyListScope.albumsRow(
    title: String,
    tiles: List<HomeTile<AlbumRef>>,
    onAlbumClick: (String) -> Unit,
    onPlayAlbum: suspend (String) -> Unit,
) {
    if (tiles.isEmpty()) return
    item {
        HorizontalScrollRow(title = title) {
            items(
                count = tiles.size,
                key = AlbumsRowKey({ it.id }, tiles),
                contentType = AlbumsRowContentType(AlbumsRowNullKey, tiles),
            ) { index -> AlbumsRowItem(tiles, index, onAlbumClick, onPlayAlbum) }
        }
    }
}

/** A titled row of artist cards; nothing when [tiles] is empty. */
private fun LazyListScope.artistsRow(
    title: String,
    tiles: List<HomeTile<ArtistRef>>,
    onArtistClick: (String) -> Unit,
    onPlayArtist: suspend (String) -> Unit,
) {
    if (tiles.isEmpty()) return
    item {
        HorizontalScrollRow(title = title) {
            items(
                count = tiles.size,
                key = ArtistsRowKey({ it.id }, tiles),
                contentType = ArtistsRowContentType(ArtistsRowNullKey, tiles),
            ) { index -> ArtistsRowItem(tiles, index, onArtistClick, onPlayArtist) }
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleLarge,
        color = MaterialTheme.colorScheme.onBackground,
    )
}

/**
 * The playlists strip: the two offline pools, the user's playlists, and one placeholder for the
 * mixes while none exists yet and the server is building them or the last build failed.
 */
private fun playlistRowItems(
    playlists: List<PlaylistRef>,
    status: SystemPlaylistsStatus,
): List<PlaylistRowItem> = buildList {
    OfflinePoolKind.entries.forEach { add(PlaylistRowItem.OfflinePool(it)) }
    playlists.forEach { add(PlaylistRowItem.Real(it)) }
    if (playlists.none { it.isSystem }) {
        when {
            status.inFlight -> add(PlaylistRowItem.Placeholder("Your mixes", "building"))
            status.lastError != null -> add(PlaylistRowItem.Placeholder("Your mixes", "failed"))
        }
    }
}
