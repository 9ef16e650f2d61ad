package com.bravefen.minstrel.home.ui

import androidx.compose.ui.graphics.vector.ImageVector
import com.composables.icons.lucide.Heart
import com.composables.icons.lucide.History
import com.composables.icons.lucide.Lucide

/** The icon of an offline pool's card. */
internal fun iconForPool(kind: OfflinePoolKind): ImageVector = when (kind) {
    OfflinePoolKind.RECENTLY_PLAYED -> Lucide.History
    OfflinePoolKind.LIKED -> Lucide.Heart
}
