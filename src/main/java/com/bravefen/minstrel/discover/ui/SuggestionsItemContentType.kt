package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

/**
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
class SuggestionsItemContentType(
    private val contentType: (ArtistSuggestionRef) -> Any?,
    private val items: List<ArtistSuggestionRef>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
