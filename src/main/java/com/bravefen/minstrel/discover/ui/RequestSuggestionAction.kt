/*
 * Binds one suggestion to a request callback, so a click handler can take no arguments.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.ArtistSuggestionRef

/** Invokes [onRequest] with the suggestion [s]. */
internal class RequestSuggestionAction(
    private val onRequest: (ArtistSuggestionRef) -> Unit,
    private val s: ArtistSuggestionRef,
) : () -> Unit {
    override fun invoke() {
        onRequest(s)
    }
}
