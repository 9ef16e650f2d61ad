/*
 * Compose UI for searching and requesting music, with suggestions shown while no search is active.
 * DiscoverScreen collects the view model's state and passes it, with a snackbar host and a
 * coroutine scope, to DiscoverBody. DiscoverBody lays out the search field and kind chips above a
 * pull-to-refresh area, and state.results picks that area's content: suggestions plus a snoozed
 * section when Idle, result rows when Loaded. Each request action runs in the remembered scope,
 * waits for the view model's suspend call, and turns the outcome into snackbar text through
 * snackbarFor. The set of locally requested MBIDs removes suggestions from the list and is passed
 * to each search result row.
 */
package com.bravefen.minstrel.discover.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.bravefen.minstrel.discover.data.RequestOutcome
import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.LidarrRequestKind
import com.bravefen.minstrel.models.LidarrSearchResultRef
import com.bravefen.minstrel.nav.Discover
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Discover screen: a Lidarr search box, an artist/album kind selector, and a
 * request action per result. While idle the results area shows suggestions,
 * otherwise Loading -> Loaded (or Error with retry).
 */
@Composable
fun DiscoverScreen(
    navController: NavHostController,
    viewModel: DiscoverViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates pause while the screen is below the
    // started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // remember keeps one host across recompositions; a new host on each recomposition would lose
    // snackbars that are queued or showing.
    val snackbarHost = remember { SnackbarHostState() }
    // The scope is tied to this composition, so request and snooze coroutines are cancelled when
    // the screen leaves composition, even partway through a request or while a snackbar is
    // showing.
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Discover",
                navController = navController,
                currentRouteName = Discover::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHost) },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        DiscoverBody(inner, state, viewModel, snackbarHost, scope)
    }
}

@Composable
private fun DiscoverBody(
    inner: PaddingValues,
    state: DiscoverState,
    viewModel: DiscoverViewModel,
    snackbar: SnackbarHostState,
    scope: CoroutineScope,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(inner),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchBar(
            query = state.query,
            onQueryChange = viewModel::setQuery,
            onSubmit = viewModel::runSearch,
        )
        KindChips(kind = state.kind, onChange = viewModel::setKind)

        // onRefresh suspends on join(), so it returns only after the suggestion load finishes. A
        // refresh reloads only the suggestions, even while search results are on screen.
        PullToRefreshScaffold(
            onRefresh = { viewModel.loadSuggestions().join() },
            modifier = Modifier.fillMaxSize(),
        ) {
            // Binding results to a local val lets the Loaded and Error branches smart-cast it and
            // read items and message.
            when (val results = state.results) {
                ResultsState.Idle -> SuggestionsPane(
                    state = state.suggestions,
                    locallyRequestedMbids = state.locallyRequestedMbids,
                    snoozeUi = SnoozeUi(
                        locallySnoozedMbids = state.locallySnoozedMbids,
                        snoozes = state.snoozes,
                        onSnooze = { s -> scope.launch { viewModel.snoozeSuggestion(s) } },
                        onUnsnooze = { mbid, name -> scope.launch { viewModel.unsnoozeSuggestion(mbid, name) } },
                    ),
                    onRequest = { s ->
                        scope.launch {
                            // The snackbar appears only after the suspend request returns.
                            // showSnackbar then suspends until the snackbar is dismissed, so this
                            // coroutine stays active that long.
                            val outcome = viewModel.requestSuggestion(s)
                            snackbar.showSnackbar(snackbarFor(outcome, s.name))
                        }
                    },
                    onRetry = { viewModel.loadSuggestions() },
                )

                // Loading shows only a spinner, without the suggestions or earlier results.
                ResultsState.Loading -> LoadingCentered()

                is ResultsState.Loaded -> ResultsList(
                    rows = results.items,
                    locallyRequestedMbids = state.locallyRequestedMbids,
                    onRequest = { row ->
                        scope.launch {
                            // Same flow as a suggestion request, but the row stays in the list;
                            // ResultsList receives the requested set rather than filtering by it.
                            val outcome = viewModel.requestRow(row)
                            snackbar.showSnackbar(snackbarFor(outcome, row.name))
                        }
                    },
                )

                is ResultsState.Error -> ErrorRetry(
                    message = results.message,
                    onRetry = viewModel::runSearch,
                    title = "Search failed",
                )
            }
        }
    }
}

@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Typing only updates the query through onQueryChange. A search runs when the keyboard's
    // Search action or the trailing icon calls onSubmit.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = { Text("Search artists or albums") },
        trailingIcon = {
            IconButton(onClick = onSubmit) { Text("🔍") }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSubmit() }),
        singleLine = true,
    )
}

@Composable
private fun KindChips(kind: LidarrRequestKind, onChange: (LidarrRequestKind) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each chip is selected by equality with kind, so at most one is selected. Tapping the
        // chip that is already selected still calls onChange with the same kind.
        FilterChip(
            selected = kind == LidarrRequestKind.ARTIST,
            onClick = { onChange(LidarrRequestKind.ARTIST) },
            label = { Text("Artists") },
        )
        FilterChip(
            selected = kind == LidarrRequestKind.ALBUM,
            onClick = { onChange(LidarrRequestKind.ALBUM) },
            label = { Text("Albums") },
        )
    }
}

@Composable
private fun SuggestionsPane(
    state: SuggestionState,
    locallyRequestedMbids: Set<String>,
    snoozeUi: SnoozeUi,
    onRequest: (ArtistSuggestionRef) -> Unit,
    onRetry: () -> Unit,
) {
    when (state) {
        // Suggestion loading has its own state, separate from the search results, so a pull
        // refresh does not show the search spinner.
        SuggestionState.Loading -> LoadingCentered()
        is SuggestionState.Error -> ErrorRetry(
            message = state.message,
            onRetry = onRetry,
            title = "Couldn't load suggestions",
        )
        is SuggestionState.Loaded -> {
            // Hide artists already requested from this screen.
            val pending = state.items.filterNot { locallyRequestedMbids.contains(it.mbid) }
            // The filter runs on every recomposition, so a suggestion drops out as soon as its
            // mbid is in the local set. For example, with items A and B and only B requested, only
            // A is passed on.
            SuggestionsList(pending, snoozeUi, onRequest)
        }
    }
}

@Composable
private fun SuggestionsList(
    items: List<ArtistSuggestionRef>,
    snoozeUi: SnoozeUi,
    onRequest: (ArtistSuggestionRef) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // The header is always the first row, even when there are no suggestions.
        item { SuggestionsHeader() }
        // With no pending suggestions, the message depends on whether any artists are snoozed,
        // because those still appear in the section below.
        if (items.isEmpty()) {
            item {
                CenteredMessage(
                    if (snoozeUi.snoozes.isEmpty())
                        "Listen to or like an artist to fill this in."
                    else "Nothing new right now \u2014 the artists you've parked are below.",
                )
            }
        } else {
            val suggestionItem = SuggestionsItemContent(items, snoozeUi, onRequest)
            // Lazy list keys must be unique across the whole LazyColumn. Suggestion rows are keyed
            // by mbid, so two suggestions with the same mbid would clash.
            items(items.size, key = SuggestionsItemKey({ it.mbid }, items)) { index -> suggestionItem(this, index) }
        }
        // The snoozed section is added after the suggestions, whether or not the suggestion list
        // is empty.
        val snoozed = snoozeUi.snoozes
        if (snoozed.isNotEmpty()) {
            item { SnoozedHeader() }
            val snoozedItem = SnoozedItemContent(snoozed, snoozeUi)
            // The "snoozed-" prefix keeps these keys apart from a suggestion key with the same
            // mbid, which would otherwise clash in the same LazyColumn.
            items(snoozed.size, key = SnoozedItemKey({ "snoozed-${it.mbid}" }, snoozed)) { index -> snoozedItem(this, index) }
        }
    }
}

/** "Not right now" section heading, set off from the suggestions by a divider. */
@Composable
private fun SnoozedHeader() {
    // The divider sits inside the header, so it appears only when the snoozed section is shown.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        HorizontalDivider(modifier = Modifier.padding(bottom = 12.dp))
        Text(
            text = "Not right now",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onBackground,
        )
        Text(
            text = "These come back on their own. Nothing here counts against your taste profile.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun SuggestionsHeader() {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(
            text = "Suggested for you",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
        Text(
            text = "Out-of-library artists drawn from what you've liked and played.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun ResultsList(
    rows: List<LidarrSearchResultRef>,
    locallyRequestedMbids: Set<String>,
    onRequest: (LidarrSearchResultRef) -> Unit,
) {
    // An empty result gives a message instead of an empty list, and the early return skips
    // building the LazyColumn.
    if (rows.isEmpty()) {
        CenteredMessage("Nothing to add for that search yet.")
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Rows are built from the full list, and the requested set goes to each row rather than
        // hiding it.
        val resultItem = ResultsListItemContent(rows, locallyRequestedMbids, onRequest)
        items(rows.size, key = ResultsListKey({ it.mbid }, rows)) { index -> resultItem(this, index) }
    }
}

@Composable
private fun CenteredMessage(text: String) {
    // Used both on its own and inside a lazy list item, where it centres the text in the space it
    // is given.
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Snackbar text for a [RequestOutcome]. */
internal fun snackbarFor(outcome: RequestOutcome, name: String): String = when (outcome) {
    // The when is an expression, so it must cover every RequestOutcome value; adding a new outcome
    // means adding a branch here.
    RequestOutcome.ACCEPTED -> "Requested: $name"
    RequestOutcome.QUEUED -> "Request queued: $name"
}
