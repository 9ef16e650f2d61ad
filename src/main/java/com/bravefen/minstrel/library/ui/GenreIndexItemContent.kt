/*
 * Draws the genre at a list index as a row that selects that genre in the view model when tapped.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

import com.bravefen.minstrel.library.data.GenreCount

class GenreIndexItemContent(private val items: List<GenreCount>, private val viewModel: BrowseViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]

        GenreRow(genre = row.genre, trackCount = row.trackCount, onClick = { viewModel.selectGenre(row.genre) })
        // Follows every row, including the last one.
        HorizontalDivider()
    }
}
