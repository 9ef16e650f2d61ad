/*
 * Holds one decoded page of history events: missing fields give an empty list and hasMore false.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryPageWire(
    val events: List<HistoryEventWire> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
)
