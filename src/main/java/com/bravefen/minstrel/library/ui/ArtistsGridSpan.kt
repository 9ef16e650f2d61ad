/*
 * Maps a grid position to its artist and lets the wrapped span function size it, with the span
 * scope passed as that function's receiver.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.bravefen.minstrel.models.ArtistRef

internal class ArtistsGridSpan(
    private val span: (LazyGridItemSpanScope.(item: Any) -> GridItemSpan),
    private val items: List<ArtistRef>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan{
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
