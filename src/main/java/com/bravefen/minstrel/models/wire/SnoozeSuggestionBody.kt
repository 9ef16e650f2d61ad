/*
 * Body holding a single name, which has no default and so must be supplied.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable
data class SnoozeSuggestionBody(
    val name: String,
)
