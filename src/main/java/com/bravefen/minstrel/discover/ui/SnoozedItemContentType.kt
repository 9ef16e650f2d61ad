/*
 * Turns a per-item content-type function into an index-based one by looking up items[index].
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.SuggestionSnoozeRef

class SnoozedItemContentType(
    private val contentType: (SuggestionSnoozeRef) -> Any?,
    private val items: List<SuggestionSnoozeRef>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
