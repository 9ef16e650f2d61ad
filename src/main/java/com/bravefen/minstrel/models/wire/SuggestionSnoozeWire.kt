/*
 * Snooze record whose fields all default to empty strings when the JSON omits them.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both timestamps stay unparsed strings.
 */
@Serializable
data class SuggestionSnoozeWire(
    val mbid: String = "",
    val name: String = "",
    @SerialName("snoozed_until") val snoozedUntil: String = "",
    @SerialName("created_at") val createdAt: String = "",
)
