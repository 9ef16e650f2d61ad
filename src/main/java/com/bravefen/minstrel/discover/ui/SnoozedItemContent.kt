/*
 * Renders one snoozed-suggestion row of a lazy list by index. It draws a SnoozedTile whose remove
 * callback unsnoozes that row's ref, then a divider below it.
 */
package com.bravefen.minstrel.discover.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.SuggestionSnoozeRef

internal class SnoozedItemContent(
    private val items: List<SuggestionSnoozeRef>,
    private val snoozeUi: SnoozeUi,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val ref = items[index]
        // remember keyed on snoozeUi and ref reuses the callback until either of them changes.
        SnoozedTile(
            ref = ref,
            onRemove = remember(snoozeUi, ref) { UnsnoozeRowAction(snoozeUi, ref) },
        )
        HorizontalDivider()
    }
}
