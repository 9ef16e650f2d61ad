/*
 * Holds one admin quarantine report record read from JSON through kotlinx.serialization.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to empty strings, or null for notes.
 */
@Serializable
data class AdminQuarantineReportWire(
    @SerialName("user_id") val userId: String = "",
    val username: String = "",
    val reason: String = "",
    val notes: String? = null,
    @SerialName("created_at") val createdAt: String = "",
)
