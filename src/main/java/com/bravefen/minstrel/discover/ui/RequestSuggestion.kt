package com.bravefen.minstrel.discover.ui

import androidx.compose.material3.SnackbarHostState

import com.bravefen.minstrel.models.ArtistSuggestionRef

/** Requests the suggested [ref]'s artist; shows the outcome via the [snackbar] host. */
internal suspend fun RequestSuggestion(
    model: DiscoverViewModel,
    ref: ArtistSuggestionRef,
    snackbar: SnackbarHostState,
) {
    // The request must finish first, because the snackbar message depends on its outcome.
    val outcome = model.requestSuggestion(ref)
    // showSnackbar suspends until the snackbar is dismissed, so the call returns only then.
    snackbar.showSnackbar(snackbarFor(outcome, ref.name))
}
