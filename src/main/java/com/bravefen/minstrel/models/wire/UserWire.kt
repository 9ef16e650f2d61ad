/*
 * Serializable user record where `id` and `username` must be present, and a missing `is_admin` key
 * decodes as false.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserWire(
    val id: String,
    val username: String,
    @SerialName("is_admin") val isAdmin: Boolean = false,
)
