package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** The tag-source registry; a missing key decodes as no providers. */
@Serializable
data class AdminTagSourcesListWire(
    val providers: List<AdminTagSourceWire> = emptyList(),
)
