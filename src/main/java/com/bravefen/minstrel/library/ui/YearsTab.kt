/*
 * Renders the library's years tab: either an index of release years grouped under decade headers,
 * or the album list for one chosen year. YearsTab watches the view model's selected year and picks
 * the mode. Tapping a year row calls selectYear with that year, which switches the tab to
 * YearAlbums. Its back action calls selectYear(null), which returns to the index. Both modes read
 * their data from flows on the same BrowseViewModel, so the mode switch happens in the model and
 * not in local state.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.composables.icons.lucide.Clock
import com.composables.icons.lucide.Lucide
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry

/**
 * The years tab — two modes toggled by [BrowseViewModel.selectedYear]. Null shows [YearIndex], grouped
 * by decade from [BrowseViewModel.years]; a selected year swaps to [YearAlbums] via [BrowseAlbumResults].
 */
@Composable
fun YearsTab(
    onAlbumClick: (String) -> Unit,
    model: BrowseViewModel = hiltViewModel(),
) {
    val selectedYear by model.selectedYear.collectAsStateWithLifecycle()

    if (selectedYear == null) {
        YearIndex(model)
    } else {
        // selectedYear is a delegated property, so the null check above does not smart-cast it;
        // the !! depends on that check being made in the same composition.
        YearAlbums(selectedYear!!, model, onAlbumClick)
    }
}

// INTERNAL: the year index — one row per release year, grouped under decade headers. Tapping a
// row selects that year, which swaps YearsTab over to YearAlbums in place.
@Composable
private fun YearIndex(model: BrowseViewModel) {
    val state by model.years.collectAsStateWithLifecycle()

    // Binding state to current lets the Error and Success branches smart-cast it and read message
    // and data.
    when (val current = state) {
        UiState.Loading -> EmptyState("Reading release years…", "", icon = Lucide.Clock)
        UiState.Empty -> EmptyState(
            "No release years found",
            "Years come from the release date on your albums. Albums without one don't appear on this axis at all.",
            icon = Lucide.Clock,
        )
        is UiState.Error -> ErrorRetry(current.message, onRetry = model::loadYears)
        is UiState.Success -> {
            // Keys need the decade- and year- prefixes because LazyColumn requires unique keys.
            // Without them, the header for decade 1990 and the row for year 1990 would both use
            // the key 1990.
            val groups = groupByDecade(current.data)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                groups.forEach { group ->
                    item(key = "decade-${group.decade}") {
                        DecadeHeader(group.decade, group.albumCount)
                    }
                    items(group.years.size, key = { i -> "year-${group.years[i].year}" }) { i ->
                        val count = group.years[i]
                        YearRow(
                            year = count.year,
                            albumCount = count.albumCount,
                            onClick = remember(model, count) { { model.selectYear(count.year) } },
                        )
                        // The divider is inside the year item, so it follows every year row,
                        // including the last one in a decade. Decade headers get no divider.
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

// INTERNAL: a decade's header — e.g. "1990s", with the decade's album count trailing.
@Composable
private fun DecadeHeader(decade: Int, albumCount: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "${decade}s",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
        )
        Text(
            text = albumCountLabel(albumCount, loading = false, shown = albumCount),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

// INTERNAL: a single year row. Tapping it selects the year.
@Composable
private fun YearRow(
    year: Int,
    albumCount: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = year.toString(),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = albumCount.toString(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Shows the selected year's albums through BrowseAlbumResults. The header's trailing label is
 * built from the running total, the loading flag and the number of albums loaded so far. Back
 * clears the selection, and the remembered lambda stays the same for each model. Retry and paging
 * go to the model's year-album methods.
 */
@Composable
private fun YearAlbums(
    year: Int,
    model: BrowseViewModel,
    onAlbumClick: (String) -> Unit,
) {
    val albumState by model.yearAlbums.collectAsStateWithLifecycle()
    BrowseAlbumResults(
        header = year.toString(),
        headerTrailing = albumCountLabel(albumState.total, albumState.loading, albumState.albums.size),
        state = albumState,
        emptyHeadline = "No albums for $year",
        emptySub = "The library may have been rescanned since this list was built.",
        onBack = remember(model) { { model.selectYear(null) } },
        onRetry = model::retryYearAlbums,
        onLoadMore = model::loadMoreYearAlbums,
        onAlbumClick = onAlbumClick,
    )
}
