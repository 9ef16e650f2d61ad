package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.SuggestionSnoozeRef

/** Snooze-specific UI hooks bundled together. */
internal data class SnoozeUi(
    val locallySnoozedMbids: Set<String>,
    val snoozes: List<SuggestionSnoozeRef>,
    val onSnooze: (ArtistSuggestionRef) -> Unit,
    val onUnsnooze: (mbid: String, name: String) -> Unit,
)
