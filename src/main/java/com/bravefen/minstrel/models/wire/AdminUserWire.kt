package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One user as the admin list shows it; id and username are required. */
@Serializable
data class AdminUserWire(
    val id: String,
    val username: String,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("is_admin") val isAdmin: Boolean = false,
    @SerialName("auto_approve_requests") val autoApproveRequests: Boolean = false,
    @SerialName("created_at") val createdAt: String = "",
)
