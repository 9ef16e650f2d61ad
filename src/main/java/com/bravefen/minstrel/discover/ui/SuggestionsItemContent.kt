/*
 * Renders one artist-suggestion row of a lazy list by index. Its request, snooze and dismiss
 * callbacks are each bound to that row's ref, and a divider follows the tile.
 */
package com.bravefen.minstrel.discover.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.ArtistSuggestionRef

internal class SuggestionsItemContent(
    private val items: List<ArtistSuggestionRef>,
    private val snoozeUi: SnoozeUi,
    private val onRequest: (ArtistSuggestionRef) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ref = items[index]
        // The tile shows the snoozed state as soon as the mbid is in snoozeUi's local set.
        val isLocallySnoozed = ref.mbid in snoozeUi.locallySnoozedMbids
        // Each callback is remembered against its own inputs, so a new action object is built only
        // when ref, snoozeUi or onRequest changes.
        SuggestionTile(
            ref = ref,
            isLocallySnoozed = isLocallySnoozed,
            onRequest = remember(onRequest, ref) { RequestSuggestionAction(onRequest, ref) },
            onSnooze = remember(snoozeUi, ref) { SnoozeAction(snoozeUi, ref) },
            onDismiss = remember(snoozeUi, ref) { UnsnoozeSuggestionAction(snoozeUi, ref) },
        )
        HorizontalDivider()
    }
}
