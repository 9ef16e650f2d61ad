package com.bravefen.minstrel.shared.widgets

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition-local handle to an [ArtSettleTracker]. `null` (the default)
 * means no tracker is provided upstream.
 */
val LocalArtSettleTracker = staticCompositionLocalOf<ArtSettleTracker?> { null }
