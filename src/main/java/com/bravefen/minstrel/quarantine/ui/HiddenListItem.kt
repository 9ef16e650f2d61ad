/*
 * Draws one hidden-track row with a divider below it, and wires the row's unflag action to that
 * row's track id.
 */
package com.bravefen.minstrel.quarantine.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravefen.minstrel.models.QuarantineRef

@Composable
private fun LazyItemScope.HiddenListItem(
    items: List<QuarantineRef>,
    index: Int,
    onUnflag: (String) -> Unit,
) {
    val ref = items[index]
    // Remembered on onUnflag and ref, so the row gets the same lambda until either one changes.
    val onRowUnflag = remember(onUnflag, ref) { { onUnflag(ref.trackId) } }
    HiddenRow(ref, onRowUnflag)
    HorizontalDivider()
}
