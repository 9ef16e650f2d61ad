package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.SuggestionSnoozeRef

/** Unsnoozes the snoozed [row] through [snoozeUi]'s `onUnsnooze`, by the row's mbid and name. */
internal class UnsnoozeRowAction(
    private val snoozeUi: SnoozeUi,
    private val row: SuggestionSnoozeRef,
) : () -> Unit {
    /**
     * Same (mbid, name) pair as UnsnoozeSuggestionAction, so both reach one handler.
     */
    override fun invoke() {
        snoozeUi.onUnsnooze(row.mbid, row.name)
    }
}
