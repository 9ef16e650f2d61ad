package com.bravefen.minstrel.models

import kotlinx.serialization.Serializable

/**
 * Missing isAdmin, debugModeEnabled or diagnosticsOptOut fields decode as false.
 */
@Serializable
data class UserRef(
    val id: String,
    val username: String,
    val isAdmin: Boolean = false,
    val debugModeEnabled: Boolean = false,
    val diagnosticsOptOut: Boolean = false,
)
