package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

/**
 * Turns a per-item key function into an index-based one by looking up items[index].
 */
class SuggestionsItemKey(
    private val key: (ArtistSuggestionRef) -> Any,
    private val items: List<ArtistSuggestionRef>,
) : (Int) -> Any {
    /**
     * The index must lie within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
