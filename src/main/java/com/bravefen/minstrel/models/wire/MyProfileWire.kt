package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user's own profile. id and username are required; the flags decode as false when
 * absent.
 */
@Serializable
data class MyProfileWire(
    val id: String,
    val username: String,
    @SerialName("display_name") val displayName: String? = null,
    val email: String? = null,
    @SerialName("is_admin") val isAdmin: Boolean = false,
    @SerialName("debug_mode_enabled") val debugModeEnabled: Boolean = false,
    @SerialName("diagnostics_opt_out") val diagnosticsOptOut: Boolean = false,
)
