/*
 * Turns a per-tile span function into the index-based span lambda that a lazy grid takes. It looks
 * up the tile at the index and passes the grid's span scope through unchanged.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.bravefen.minstrel.models.HomeTile

private class RecentlyAddedSpanAt(
    private val span: (LazyGridItemSpanScope, HomeTile<*>) -> GridItemSpan,
    private val items: List<HomeTile<*>>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
