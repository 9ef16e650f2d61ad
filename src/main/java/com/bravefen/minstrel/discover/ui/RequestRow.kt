package com.bravefen.minstrel.discover.ui

import androidx.compose.material3.SnackbarHostState

import com.bravefen.minstrel.models.LidarrSearchResultRef

/** Requests the result [row]'s artist and shows the outcome via the [snackbar] host. */
internal suspend fun RequestRow(
    model: DiscoverViewModel,
    row: LidarrSearchResultRef,
    snackbar: SnackbarHostState,
) {
    // The request must finish first, because snackbarFor needs its outcome.
    val outcome = model.requestRow(row)
    // Suspends until the snackbar is dismissed.
    snackbar.showSnackbar(snackbarFor(outcome, row.name))
}
