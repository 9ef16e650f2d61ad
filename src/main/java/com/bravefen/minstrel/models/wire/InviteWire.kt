package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An invite; redeemed_at and redeemed_by stay null until it is used. */
@Serializable
data class InviteWire(
    val token: String,
    @SerialName("invited_by") val invitedBy: String = "",
    val note: String? = null,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("expires_at") val expiresAt: String = "",
    @SerialName("redeemed_at") val redeemedAt: String? = null,
    @SerialName("redeemed_by") val redeemedBy: String? = null,
)
