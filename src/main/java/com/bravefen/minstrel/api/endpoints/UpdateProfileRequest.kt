package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** PUT body for the profile; a null email is sent as null. */
@Serializable
data class UpdateProfileRequest(
    @SerialName("display_name") val displayName: String,
    val email: String?,
)
