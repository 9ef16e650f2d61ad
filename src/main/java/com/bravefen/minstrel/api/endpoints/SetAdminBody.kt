package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** PUT body that sets a user's admin role. */
@Serializable
data class SetAdminBody(@SerialName("is_admin") val isAdmin: Boolean)
