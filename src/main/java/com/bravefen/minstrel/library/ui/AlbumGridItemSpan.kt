/*
 * Adapts a span function over items into one over indexes, looking up the item at each index
 * before asking how many grid columns it covers.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class AlbumGridItemSpan(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside the items list throws an IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
