/*
 * Serializable record of an outcome: success flag, duration under key duration_ms, error text.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so absent keys decode as false, zero or empty.
 */
@Serializable
data class TestTagSourceWire(
    val ok: Boolean = false,
    @SerialName("duration_ms") val durationMs: Long = 0L,
    val error: String = "",
)
