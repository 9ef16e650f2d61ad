package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

/** Snoozes the suggestion [s] through [snoozeUi]'s `onSnooze`. */
internal class SnoozeAction(
    private val snoozeUi: SnoozeUi,
    private val s: ArtistSuggestionRef,
) : () -> Unit {
    /**
     * onSnooze is read from snoozeUi on each call, not at construction.
     */
    override fun invoke() {
        snoozeUi.onSnooze(s)
    }
}
