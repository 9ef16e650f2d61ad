package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** POST body for an admin password reset. */
@Serializable
data class ResetPasswordBody(@SerialName("new_password") val newPassword: String)
