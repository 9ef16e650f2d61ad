package com.bravefen.minstrel.discover.ui

/** Unsnoozes the artist identified by [mbid]/[name] (passed directly to the
 * ViewModel). */
internal suspend fun UnsnoozeSuggestion(model: DiscoverViewModel, mbid: String, name: String) {
    // Both values go through as given, so empty strings are passed unchanged.
    model.unsnoozeSuggestion(mbid, name)
}
