/*
 * Turns a per-item span function into an index-based one by looking up the item and passing the
 * scope through unchanged; an index past the list's end throws.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class BrowseAlbumGridSpanLambda(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
