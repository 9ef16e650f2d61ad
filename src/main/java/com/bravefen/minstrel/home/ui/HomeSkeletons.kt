package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile
import com.bravefen.minstrel.shared.widgets.SkeletonArtistTile

/** Tiles in a loading row; more than a phone shows, so the row looks full at any width. */
private const val SKELETON_ROW_TILES = 6

/** A row of album tile placeholders, shown while the home feed loads. */
@Composable
internal fun SkeletonAlbumRow() {
    LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), userScrollEnabled = false) {
        items(SKELETON_ROW_TILES) { SkeletonAlbumTile() }
    }
}

/** A row of artist tile placeholders, shown while the home feed loads. */
@Composable
internal fun SkeletonArtistRow() {
    LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), userScrollEnabled = false) {
        items(SKELETON_ROW_TILES) { SkeletonArtistTile() }
    }
}
