/*
 * Builds the Library screen: a Scaffold whose top bar stacks an app bar with shuffle-all and
 * refresh actions over a scrollable tab row, and whose body is a HorizontalPager with one page per
 * entry in LIBRARY_TABS. The tab row and the pager share one pager state, so taps and swipes both
 * move the same current page. LibraryTabPage maps each page index to its tab composable. The
 * Artists and Albums tabs both read the single LibraryViewModel uiState and crossfade between its
 * loading, empty, error and success cases. The Genres tab switches between a filterable genre
 * index and one genre's albums, depending on whether a genre is selected in its BrowseViewModel.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Tag
import com.bravefen.minstrel.history.ui.HistoryTab
import com.bravefen.minstrel.likes.ui.LikedTab
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.nav.AlbumDetail
import com.bravefen.minstrel.nav.ArtistDetail
import com.bravefen.minstrel.nav.Library
import com.bravefen.minstrel.quarantine.ui.HiddenTab
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile
import com.bravefen.minstrel.shared.widgets.SkeletonArtistTile
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets
import kotlinx.coroutines.launch

/**
 * The order of this list sets each tab's label and page position, and its size sets the pager's
 * page count. The TAB_ constants below must stay equal to these positions.
 */
private val LIBRARY_TABS = listOf("Artists", "Albums", "Genres", "Years", "History", "Liked", "Hidden")

/**
 * LibraryTabPage matches pager pages against these indices. If LIBRARY_TABS is reordered without
 * changing them, a tab label will show another tab's content.
 */
private const val TAB_ARTISTS = 0
private const val TAB_ALBUMS = 1
private const val TAB_GENRES = 2
private const val TAB_YEARS = 3
private const val TAB_HISTORY = 4
private const val TAB_LIKED = 5
private const val TAB_HIDDEN = 6

/**
 * Top-level Library surface — a top app bar with a refresh action, a
 * tap-to-jump `PrimaryScrollableTabRow`, and a `HorizontalPager` that owns
 * the per-tab composition.
 */
@Composable
fun LibraryScreen(
    navController: NavHostController,
    viewModel: LibraryViewModel = hiltViewModel(),
) {
    // The page count comes from LIBRARY_TABS.size, so there are seven pages, indexed 0 to 6, each
    // matched by one TAB_ constant.
    val pagerState = rememberPagerState { LIBRARY_TABS.size }
    // Tab clicks need this composition-bound scope because the pager scroll they start is a
    // suspend call.
    val scope = rememberCoroutineScope()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column {
                // The shuffle handler is remembered per view model, so recompositions reuse the
                // same instance; refresh is passed as a method reference.
                MinstrelTopAppBar(
                    title = "Library",
                    navController = navController,
                    currentRouteName = Library::class.qualifiedName,
                    actions = {
                        IconButton(onClick = remember(viewModel) { ShuffleAllAction(viewModel) }) {
                            Icon(Icons.Filled.Shuffle, contentDescription = "Shuffle all")
                        }
                        IconButton(onClick = viewModel::refresh) {
                            Icon(Icons.Filled.Refresh, contentDescription = "Refresh")
                        }
                    },
                )
                // The selected tab follows pagerState.currentPage, so swiping the pager also moves
                // the tab indicator. Pager state is the only record of which tab is selected.
                PrimaryScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 16.dp,
                ) {
                    // Each tab is selected only when its index equals the current page. A tap
                    // launches scrollPagerToPage in the remembered scope.
                    LIBRARY_TABS.forEachIndexed { index, title ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch { scrollPagerToPage(pagerState, index) }
                            },
                            text = { Text(title) },
                        )
                    }
                }
            }
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(inner),
        ) { page ->
            LibraryTabPage(page, viewModel, navController)
        }
    }
}

/** Content of a single pager page, picked by tab index. */
@Composable
private fun LibraryTabPage(page: Int, viewModel: LibraryViewModel, navController: NavHostController) {
    // This when has no else branch. Pager indices run from 0 to LIBRARY_TABS.size - 1, and the
    // seven constants cover each of them. Album and artist taps navigate with the tapped id.
    when (page) {
        TAB_ARTISTS -> ArtistsTab(viewModel, navController)
        TAB_ALBUMS -> AlbumsTab(viewModel, navController)
        // Genres and Years receive only an album-click callback. Each gets its own view model
        // through its default hiltViewModel parameter.
        TAB_GENRES -> GenresTab(onAlbumClick = { id -> navController.navigate(AlbumDetail(id)) })
        TAB_YEARS -> YearsTab(onAlbumClick = { id -> navController.navigate(AlbumDetail(id)) })
        TAB_HISTORY -> HistoryTab(
            onNavigateToAlbum = { id -> navController.navigate(AlbumDetail(id)) },
            onNavigateToArtist = { id -> navController.navigate(ArtistDetail(id)) },
        )
        TAB_LIKED -> LikedTab(navController)
        TAB_HIDDEN -> HiddenTab()
    }
}

/**
 * The genres tab, the twin of [YearsTab]: with no [BrowseViewModel.selectedGenre] it shows the
 * filterable genre index; a selected genre swaps to its albums via [BrowseAlbumResults].
 */
@Composable
private fun GenresTab(
    onAlbumClick: (String) -> Unit,
    model: BrowseViewModel = hiltViewModel(),
) {
    // The value is copied to a local because a delegated property cannot be smart-cast. The null
    // check below needs a stable val.
    val selectedGenre by model.selectedGenre.collectAsStateWithLifecycle()
    val genre = selectedGenre
    if (genre == null) {
        GenreIndex(model)
    } else {
        GenreAlbums(genre, model, onAlbumClick)
    }
}

// The genre index: a filter field and the sort chips above one row per genre.
@Composable
private fun GenreIndex(model: BrowseViewModel) {
    // The three flows are collected separately, so a change to the filter or sort recomposes
    // without touching the loaded genre data.
    val state by model.genres.collectAsStateWithLifecycle()
    val filter by model.genreFilter.collectAsStateWithLifecycle()
    val sort by model.genreSort.collectAsStateWithLifecycle()

    // Binding state to current lets the Error and Success branches smart-cast and read message and
    // data.
    when (val current = state) {
        // While loading, the tab shows the empty-state widget with a blank body instead of a
        // spinner.
        UiState.Loading -> EmptyState("Reading genres…", "", icon = Lucide.Tag)
        UiState.Empty -> EmptyState(
            "No genres found",
            "Genres come from the tags on your tracks.",
            icon = Lucide.Tag,
        )
        is UiState.Error -> ErrorRetry(current.message, onRetry = model::loadGenres)
        is UiState.Success -> Column(modifier = Modifier.fillMaxSize()) {
            // The filter field takes all the width the two chips leave over, because its weight is
            // 1f.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field shows the value from the genreFilter flow. Typed text appears only
                // after setGenreFilter causes that flow to emit.
                OutlinedTextField(
                    value = filter,
                    onValueChange = model::setGenreFilter,
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Filter genres") },
                    singleLine = true,
                )
                // The two chips act as a radio pair: each one's selected flag compares the same
                // sort value. Tapping an already selected chip sets the same sort again.
                FilterChip(
                    selected = sort == GenreSort.COUNT,
                    onClick = { model.setGenreSort(GenreSort.COUNT) },
                    label = { Text("Count") },
                )
                FilterChip(
                    selected = sort == GenreSort.NAME,
                    onClick = { model.setGenreSort(GenreSort.NAME) },
                    label = { Text("A–Z") },
                )
            }
            // visibleGenres runs again only when the loaded data, the filter text or the sort
            // changes. Other recompositions reuse the previous rows.
            val rows = remember(current.data, filter, sort) { visibleGenres(current.data, filter, sort) }
            // The row content lambda is remembered per rows and model so the LazyColumn receives
            // the same instance between recompositions. It is called with the LazyItemScope
            // receiver and the row index.
            val rowContent = remember(rows, model) { GenreIndexItemContent(rows, model) }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // No key is given, so genre rows are identified by their position. A change in
                // filter or sort can therefore reuse the state of a different genre's row.
                items(
                    count = rows.size,
                    contentType = GenreIndexContentTypeLambda(GenreIndexKeyDefault, rows),
                ) { index -> rowContent(this, index) }
            }
        }
    }
}

/**
 * Shows the selected genre's albums. Back calls selectGenre(null), which makes GenresTab show
 * GenreIndex again. Retry and load-more are forwarded to the view model. The header's trailing
 * label is built from the reported total, the loading flag and the number of albums loaded so far.
 */
@Composable
private fun GenreAlbums(
    genre: String,
    model: BrowseViewModel,
    onAlbumClick: (String) -> Unit,
) {
    val albumState by model.genreAlbums.collectAsStateWithLifecycle()
    BrowseAlbumResults(
        header = genre,
        headerTrailing = albumCountLabel(albumState.total, albumState.loading, albumState.albums.size),
        state = albumState,
        emptyHeadline = "No albums for $genre",
        emptySub = "The library may have been rescanned since this list was built.",
        onBack = remember(model) { { model.selectGenre(null) } },
        onRetry = model::retryGenreAlbums,
        onLoadMore = model::loadMoreGenreAlbums,
        onAlbumClick = onAlbumClick,
    )
}

/**
 * Artists tab — wraps the artists grid in `PullToRefreshScaffold` so the
 * gesture re-fetches the library feed via `viewModel.refresh()`. Item taps
 * push `ArtistDetail(id)`.
 */
@Composable
private fun ArtistsTab(model: LibraryViewModel, navController: NavHostController) {
    // AlbumsTab collects this same uiState, so one refresh updates both grids.
    val state by model.uiState.collectAsStateWithLifecycle()
    // onRefresh joins the job returned by refresh, so the pull-to-refresh indicator stays visible
    // until the refresh completes. The error retry below starts a refresh without waiting for it.
    PullToRefreshScaffold(onRefresh = { model.refresh().join() }) {
        // Keyed on the state's class, so only a change such as Loading to Success fades. A refresh
        // that yields new Success data updates in place without a fade, because contentKey
        // compares only the class.
        updateTransition(state, label = "library-artists").Crossfade(contentKey = { it::class }) { shown ->
            when (val s = shown) {
                // While loading, a fixed set of placeholder tiles appears in the same column
                // layout as the real grid.
                UiState.Loading -> SkeletonArtistsGrid()
                UiState.Empty -> EmptyState(
                    title = "No artists yet",
                    body = "Scan a folder in your server settings to populate the library.",
                )
                is UiState.Error -> ErrorRetry(message = s.message, onRetry = { model.refresh() })
                is UiState.Success -> ArtistsGrid(
                    artists = s.data.artists,
                    onArtistClick = { id -> navController.navigate(ArtistDetail(id)) },
                )
            }
        }
    }
}

/**
 * Albums tab — same shape as [ArtistsTab], showing the albums grid; item
 * taps push `AlbumDetail(id)`.
 */
@Composable
private fun AlbumsTab(model: LibraryViewModel, navController: NavHostController) {
    // Mirrors ArtistsTab. It reads albums instead of artists from the same success data.
    val state by model.uiState.collectAsStateWithLifecycle()
    PullToRefreshScaffold(onRefresh = { model.refresh().join() }) {
        // As in ArtistsTab, the fade happens only when the state class changes, not when new
        // Success data arrives.
        updateTransition(state, label = "library-albums").Crossfade(contentKey = { it::class }) { shown ->
            when (val s = shown) {
                UiState.Loading -> SkeletonAlbumsGrid()
                UiState.Empty -> EmptyState(
                    title = "No albums yet",
                    body = "Scan a folder in your server settings to populate the library.",
                )
                is UiState.Error -> ErrorRetry(message = s.message, onRetry = { model.refresh() })
                is UiState.Success -> AlbumsGrid(
                    albums = s.data.albums,
                    onAlbumClick = { id -> navController.navigate(AlbumDetail(id)) },
                )
            }
        }
    }
}

/**
 * Internal: the artists grid, adaptive columns of at least 144dp, with
 * items keyed by artist id.
 */
@Composable
private fun ArtistsGrid(artists: List<ArtistRef>, onArtistClick: (String) -> Unit) {
    // Adaptive columns fit as many tracks of at least 144dp as the width allows. For example, at a
    // 360dp width the padding leaves 344dp, and (344 + 8) / (144 + 8) ≈ 2.3 gives 2 columns of
    // 168dp each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 144.dp),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items are keyed by artist id, so scroll position and item state follow an artist when
        // the list changes. Lazy layouts reject duplicate keys, so ids must be unique within the
        // list.
        items(
            count = artists.size,
            key = ArtistsGridKey({ (it as ArtistRef).id }, artists),
            contentType = ArtistsGridContentType(ArtistsGridDefaultKey, artists),
            itemContent = artistsGridItem(artists, onArtistClick),
        )
    }
}

/**
 * Internal: the albums grid. Same shape as [ArtistsGrid] but with a wider
 * adaptive minimum of 176dp.
 */
@Composable
private fun AlbumsGrid(albums: List<AlbumRef>, onAlbumClick: (String) -> Unit) {
    // With a 176dp minimum the same 344dp width gives (344 + 8) / (176 + 8) ≈ 1.9, which is one
    // column. Two columns appear from roughly 376dp of usable width.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 176.dp),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by album id, with the same uniqueness rule as the artists grid.
        items(
            count = albums.size,
            key = AlbumsGridKey({ (it as AlbumRef).id }, albums),
            contentType = AlbumsGridContentType(AlbumsGridDefaultKey, albums),
            itemContent = albumsGridItem(albums, onAlbumClick),
        )
    }
}

@Composable
private fun SkeletonArtistsGrid() {
    // Uses the same columns, padding and spacing as ArtistsGrid, so the placeholders line up with
    // the real tiles that replace them.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(144.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The item count is fixed, so the placeholders fill the same number of tiles at any screen
        // width.
        items(SKELETON_GRID_TILES) { SkeletonArtistTile() }
    }
}

@Composable
private fun SkeletonAlbumsGrid() {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(176.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(SKELETON_GRID_TILES) { SkeletonAlbumTile() }
    }
}

/**
 * The number of placeholder tiles in each skeleton grid while the library loads.
 */
private const val SKELETON_GRID_TILES = 12
