/*
 * Turns a span function that takes a LazyGridItemSpanScope receiver into a plain function of scope
 * and index, fetching the playlist at that position from items.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.bravefen.minstrel.models.PlaylistRef

private class UserItemSpanOf(
    private val span: LazyGridItemSpanScope.(PlaylistRef) -> GridItemSpan,
    private val items: List<PlaylistRef>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The receiver-typed lambda is called with scope as its first argument. An index outside items
     * throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
