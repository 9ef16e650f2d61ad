/*
 * Snoozes the suggestion through the view model; unlike RequestSuggestion, it shows no snackbar.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

internal suspend fun SnoozeSuggestion(model: DiscoverViewModel, ref: ArtistSuggestionRef) {
    model.snoozeSuggestion(ref)
}
