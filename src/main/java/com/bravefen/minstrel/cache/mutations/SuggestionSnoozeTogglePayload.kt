/*
 * Serializable data holding an mbid, a name and the snoozed state to set.
 */
package com.bravefen.minstrel.cache.mutations

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionSnoozeTogglePayload(
    val mbid: String,
    val name: String,
    val desiredSnoozed: Boolean
)
