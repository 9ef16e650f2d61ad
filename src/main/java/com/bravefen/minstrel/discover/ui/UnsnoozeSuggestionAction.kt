package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

/** Unsnoozes the suggestion [s] through [snoozeUi]'s `onUnsnooze`, by its mbid and name. */
internal class UnsnoozeSuggestionAction(
    private val snoozeUi: SnoozeUi,
    private val s: ArtistSuggestionRef,
) : () -> Unit {
    /**
     * Passes mbid and name, the same pair UnsnoozeRowAction passes for snoozed rows.
     */
    override fun invoke() {
        snoozeUi.onUnsnooze(s.mbid, s.name)
    }
}
