/*
 * Renders one results-list row by index: it looks up the result, marks it requested when its mbid
 * is in locallyRequestedMbids, and shows a ResultTile with a remembered click action, followed by
 * a divider.
 */
package com.bravefen.minstrel.discover.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.models.LidarrSearchResultRef

internal class ResultsListItemContent(
    private val items: List<LidarrSearchResultRef>,
    private val locallyRequestedMbids: Set<String>,
    private val onRequest: (LidarrSearchResultRef) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val ref = items[index]
        // Only the mbid is checked, so any result whose mbid is in the set shows as requested.
        val requested = ref.mbid in locallyRequestedMbids
        // Remembered per (onRequest, ref) so the row keeps the same click action across
        // recompositions.
        val onRequestRow =
            remember(onRequest, ref) {
                RequestRowAction(onRequest, ref)
            }
        ResultTile(ref, requested, onRequestRow)
        HorizontalDivider()
    }
}
