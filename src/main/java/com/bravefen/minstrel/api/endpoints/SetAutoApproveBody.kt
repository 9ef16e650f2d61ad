package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** PUT body that sets whether a user's requests are approved without review. */
@Serializable
data class SetAutoApproveBody(@SerialName("auto_approve") val autoApprove: Boolean)
