package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.LidarrRequestKind
import com.bravefen.minstrel.models.SuggestionSnoozeRef

/**
 * Defaults give the first screen: an empty query, ARTIST kind, suggestions Loading and results
 * Idle.
 */
data class DiscoverState(
    val query: String = "",
    val kind: LidarrRequestKind = LidarrRequestKind.ARTIST,
    val suggestions: SuggestionState = SuggestionState.Loading,
    val results: ResultsState = ResultsState.Idle,
    /** Items the user requested this session. */
    val locallyRequestedMbids: Set<String> = emptySet(),
    /** Snooze registry. */
    val snoozes: List<SuggestionSnoozeRef> = emptyList(),
    /** Artists snoozed this session, same shape as [locallyRequestedMbids]. */
    val locallySnoozedMbids: Set<String> = emptySet(),
)
